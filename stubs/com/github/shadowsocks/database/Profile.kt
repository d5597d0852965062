// Stand-in for the VPN engine's profile: the server a tunnel connects to.
package com.github.shadowsocks.database

data class Profile(val id: Long, val name: String?, val host: String)

/*
 * Names each ad slot; the pages choose native, interstitial or reward units from it.
 */
package com.talretix.vpn.tool.admob

enum class AdvUnit {

    HomeNative, CoNative, DiscoNative, LoadingInter, CoInter, DiscoInter, UpReword

}

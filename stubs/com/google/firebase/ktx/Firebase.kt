// Stand-in for the Firebase ktx entry point: the object that the Firebase extension properties hang on.
package com.google.firebase.ktx

object Firebase

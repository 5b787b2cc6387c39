/*
 * Holds mutable app-wide values. BASE_URL re-reads the josaclass.base_url system property, with a
 * default, on each access.
 */
package com.jalrezo.josaclass.utilities

object Constants {
    val BASE_URL: String get() = System.getProperty("josaclass.base_url", "https://api.videostudio.example/")
    var VideoID_details = ""
    var video_file = ""
    var version: String? = null
    var appVersion: String? = null
    val REQUEST_CODE = 1
    val RESULT_CODE = 2
}

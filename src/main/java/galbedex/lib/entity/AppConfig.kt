package galbedex.lib.entity

/**
 * App settings the server hands out: whether the trial and ads show, whether the app charges, and
 * which pay methods are offered.
 */
class AppConfig(
    var showTrial: Boolean? = null,
    var charge: Boolean? = null,
    var showAd: Boolean? = null,
    var payMethods: List<String>? = null
)

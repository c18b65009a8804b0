package org.nordaren.easyads.gm.custom.bz

/**
 * How Beizi's bid notices name things: the winning network by Beizi's network id, and the loss reason by Beizi's
 * reason code.
 */
interface BzAd {
    /**
     * The network id sent to Beizi for a GroMore network name; any other network is "9999" (other), the same id
     * sent when no bidder is known.
     */
    fun getAdnCode(adnName: String?): String = when (adnName) {
        "gdt" -> "1012"
        "pangle" -> "1013"
        "baidu" -> "1015"
        "ks" -> "1019"
        "huawei" -> "1020"
        else -> "9999"
    }

    /** GroMore's loss reason 1 (outbid) is Beizi's "1"; every other reason is "10001" (other). */
    fun getLoseReason(internalLossReason: Int): String = if (internalLossReason == 1) "1" else "10001"
}

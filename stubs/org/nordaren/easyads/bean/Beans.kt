// Stand-in for EasyAds' beans (org.nordaren.easyads.bean.ADN, BiddingAdn; the maker's ad library, not served). Not
// the real library.
package org.nordaren.easyads.bean

/** An ad network the media uses. */
class ADN(val name: String, val enabled: Boolean = true)

/** One bidder of an auction: its network, slot id and price (ecpm, in fen). */
class BiddingAdn(val adnName: String, val codeId: String, val ecpm: Double)

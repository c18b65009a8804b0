package galbedex.lib.entity

/**
 * A VIP product. [checked] is local selection state of the pay page, not sent by the server.
 */
class AppGoods(
    var id: String? = null,
    var name: String? = null,
    var price: Double? = null,
    var originPrice: Double? = null,
    var days: Int? = null,
    var recommend: Boolean? = null,
    var checked: Boolean = false
)

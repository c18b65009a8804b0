package galbedex.lib.entity

/**
 * A notification waiting to be read; [extras] is a JSON object string (detailUrl etc.) or null.
 */
class MyNotification(
    var id: String? = null,
    var title: String? = null,
    var content: String? = null,
    var extras: String? = null
)

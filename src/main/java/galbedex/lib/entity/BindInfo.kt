package galbedex.lib.entity

/**
 * The partner the signed-in user is bound to.
 */
class BindInfo(
    var userId: String? = null,
    var username: String? = null,
    var nickname: String? = null
)

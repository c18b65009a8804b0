package galbedex.lib.entity

/**
 * What a successful sign-in returns; kept locally while the user is signed in.
 */
class LoginRespData(var token: String? = null, var userInfo: UserInfo? = null)

/**
 * [vipExpires] is a timestamp in milliseconds, or null when the user never had VIP.
 */
class UserInfo(
    var id: String? = null,
    var username: String? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    var vipExpires: Long? = null
)

package galbedex.lib.entity

/**
 * A message pushed to the user, for example a bind request; [extras] is a JSON object string.
 */
class Msg(
    var id: String? = null,
    var type: String? = null,
    var content: String? = null,
    var extras: String? = null
)

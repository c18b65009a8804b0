package galbedex.lib.entity

/**
 * A runtime permission with the name and purpose shown to the user.
 */
class PermissionItem(val permission: String, val name: String, val desc: String)

package galbedex.lib.entity

class AppInfo(var icpApp: String? = null, var contact: Contact? = null)

class Contact(var email: String? = null)

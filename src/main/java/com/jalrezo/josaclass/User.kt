package com.jalrezo.josaclass

/**
 * A user of the users endpoint, shown by UserListAdapter: its name and the URL of its avatar.
 */
class User(var username: String = "", var image: String = "")

/*
 * Carries one honour or reward record as a mutable value: giver and receiver ids and names, reward
 * type, amount, optional picture, state, timestamps and action details.
 */
package com.velmerio.keeprunning.bean

/**
 * Every parameter has a default, so the JVM also gets a no-argument constructor; text fields
 * default to empty strings and optional ones to null.
 */
data class HonourBean(var id: String = "",
                      var title: String = "",
                      var description: String = "",
                      var fromId: String = "",
                      var fromName: String = "",
                      var operator: String = "",
                      var toUserId: String = "",
                      var toName: String = "",
                      var rewardType: String = "",
                      var pictureUrl : String? = null,
                      var amount: String = "",
                      var state: Boolean? = null,
                      var createTime : Long? = null,
                      var updateTime : Long? = null,
                      var source: String? = null,
                      var mark : String? = null,
                      var action: String? = null,
                      var actionId: String? = null)

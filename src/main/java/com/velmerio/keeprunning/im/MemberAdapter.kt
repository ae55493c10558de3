/*
 * Builds member rows in code and fills them from a fixed list of MemberRow. onCreateViewHolder
 * lays out an avatar, a name and a role label as children 0, 1 and 2 of a LinearLayout, and
 * onBindViewHolder finds them again by those indices. Colours, sizes and the initials fallback
 * come from the host activity, and a tap passes the bound member to pick.
 */
package com.velmerio.keeprunning.im

import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/** 群成员行：头像（无头像时用名字首字）、群昵称和角色；点击交给 [pick]。 */
class MemberAdapter(
    private val rows: List<MemberRow>,
    private val activity: ImChatSearchActivity,
    private val pick: (MemberRow) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Child order is a contract with onBindViewHolder, which casts getChildAt(0), (1) and (2);
        // inserting a view here shifts every one of those casts.
        val row = LinearLayout(activity).apply {
            gravity = Gravity.CENTER_VERTICAL; setBackgroundColor(activity.palette.surface)
            setPadding(activity.dp(16), activity.dp(8), activity.dp(16), activity.dp(8))
            layoutParams = RecyclerView.LayoutParams(-1, -2)
            addView(ImageView(activity).apply { scaleType = ImageView.ScaleType.CENTER_CROP }, LinearLayout.LayoutParams(activity.dp(40), activity.dp(40)))
            // Width 0 with weight 1 gives the name whatever the 40dp avatar and the role label
            // leave over, so a long name is cut with an ellipsis instead of pushing the label out
            // of the row.
            addView(TextView(activity).apply { textSize = 15f; setTextColor(activity.palette.ink); maxLines = 1; ellipsize = TextUtils.TruncateAt.END; setPadding(activity.dp(12), 0, 0, 0) },
                LinearLayout.LayoutParams(0, -2, 1f))
            addView(TextView(activity).apply { textSize = 11f; setPadding(activity.dp(6), activity.dp(2), activity.dp(6), activity.dp(2)) })
        }
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val member = rows[position]
        val row = holder.itemView as LinearLayout
        val avatar = row.getChildAt(0) as ImageView
        val fallback = ImPresentation.initials(activity, member.name, activity.palette.avatarFill(member.id, false))
        // Clearing first cancels any load still tied to this recycled view, so an earlier member's
        // portrait cannot replace the initials after they are set.
        if (member.portrait.isEmpty()) { Glide.with(activity).clear(avatar); avatar.setImageDrawable(fallback) }
        else Glide.with(activity).load(HpIm.mediaURL(member.portrait)).placeholder(fallback).error(fallback).into(avatar)
        (row.getChildAt(1) as TextView).text = member.name
        val role = ImRoomDirectory.role(member.roleType)
        (row.getChildAt(2) as TextView).apply {
            text = role
            visibility = if (role.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
            val (ink, fill) = activity.palette.role(role)
            setTextColor(ink); background = ImPalette.pill(activity, fill, 4)
        }
        row.setOnClickListener { pick(member) }
    }
}

/*
 * Shows a RecyclerView list with one row per element of a JSON array. Each row is a card with an
 * image loaded by Glide, a name, and a click handler built from that row's JSON object.
 * onCreateViewHolder inflates the row and stores the parent's context. onBindViewHolder later uses
 * that context for animations, Glide and messages, so binding relies on RecyclerView creating a
 * holder before it binds one. Each bind also loads two fresh zoom animations and links them
 * through listeners.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Activity

import android.content.Context
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide

import evtalio.farsi.keyboard.myphotokeyboard.R

import org.json.JSONArray

class AppListAdapter(private val apps: JSONArray) : RecyclerView.Adapter<AppListAdapter.AppViewHolder>() {

    /**
     * Set in onCreateViewHolder; reading it before any holder has been created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    override fun getItemCount(): Int {
        return apps.length()
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val zoomIn = AnimationUtils.loadAnimation(context, R.anim.azoomin)
        val zoomOut = AnimationUtils.loadAnimation(context, R.anim.azoomout)
        holder.imageView.animation = zoomIn
        // Position 0 maps to the array's first element. This lookup sits outside the try, so only
        // the field reads below are guarded.
        val item = apps.getJSONObject(position)

        // getString throws if "Image" or "App_Name" is missing. The rest of this block is then
        // skipped, the recycled row is emptied of the item it showed before and the message
        // below is shown.
        try {
            Glide.with(context).load(item.getString("Image")).into(holder.imageView)
            holder.textView.text = item.getString("App_Name")
            holder.cardView.setOnClickListener(AppClickListener(this, item))
        } catch (ex: Exception) {
           Glide.clear(holder.imageView)
           holder.textView.text = ""
           holder.cardView.setOnClickListener(null)
           e.a.a.a_2.a(context,"Error while Requesting")
        }

        // Each listener is handed the holder and the opposite animation, so zoomIn's listener
        // holds zoomOut and zoomOut's listener holds zoomIn.
        zoomIn.setAnimationListener(AnimationHolderRestartListener(holder, zoomOut))
        zoomOut.setAnimationListener(AnimationHolderRestartListenerAlt(holder, zoomIn))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.applayout, parent, false)
        context = parent.context
        return AppViewHolder(itemView)
    }

    class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardView: CardView = itemView.findViewById<View>(R.id.applistmain) as CardView
        val imageView: ImageView = itemView.findViewById<View>(R.id.appimage) as ImageView
        val textView: TextView = itemView.findViewById<View>(R.id.appname) as TextView
    }
}

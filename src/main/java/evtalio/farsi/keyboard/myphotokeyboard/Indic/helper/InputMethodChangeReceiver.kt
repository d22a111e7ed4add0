/*
 * Reacts to the input-method-changed broadcast by reading the default keyboard's id from secure
 * settings. It then shows one of two toasts, depending on whether that id contains this app's
 * package name.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

class InputMethodChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent)
    {
        // The default keyboard changed: thank the user if it is this app's keyboard, else ask them to pick it
        if(intent.action == Intent.ACTION_INPUT_METHOD_CHANGED)
        {
            val activeInputMethodId = Settings.Secure.getString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
            val packageName: String = context.packageName
            // The match is a case-sensitive substring test. Any keyboard id that contains this
            // package name counts as this app's, including one from a package whose name extends
            // it.
            if (activeInputMethodId.contains(packageName,false)) {
                Toast.makeText(context,"Thanx You", Toast.LENGTH_SHORT).show()
                val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.enabledInputMethodList.toString()
            } else {
                Toast.makeText(context,"Select Amazing New Theme Keyboard", Toast.LENGTH_SHORT).show()
            }

        }
    }
}

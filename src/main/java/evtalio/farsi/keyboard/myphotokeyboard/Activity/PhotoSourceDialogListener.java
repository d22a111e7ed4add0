/*
 * Acts on a choice in the photo-source dialog by the text of the chosen item: camera capture into
 * the shared temp file, gallery pick, or dismissal; the activity gets the camera result under
 * request code 3 and the gallery result under 4.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

class PhotoSourceDialogListener implements DialogInterface.OnClickListener {

    final IndicStartingActivity activity;
    final CharSequence[] sequences;

    PhotoSourceDialogListener(IndicStartingActivity activity, CharSequence[] sequences) {
        this.activity = activity;
        this.sequences = sequences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes sequences, so this array must match the items the dialog shows; an item
        // with any other text does nothing.
        if (sequences[which].equals("Take Photo")) {
            //Take Photo from Camera
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(IndicStartingActivity.tempPhotoFile));
            activity.startActivityForResult(intent, 3);
        } else if (sequences[which].equals("Choose from Gallery")) {
            //Open Gallery
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, 4);
        } else if (sequences[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }
}

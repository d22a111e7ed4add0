/*
 * Touch handler for the crop screen's image that pans, pinch-zooms and rotates the image by
 * editing shared fields of the activity. Each gesture start copies matrix into savedMatrix, and
 * every move rebuilds matrix from that snapshot plus the change since then, so changes are not
 * compounded per event. The mode, distance, startPoint, midPoint and rotation fields carry gesture
 * state between events. After every event the result is set as the image matrix.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class PhotoCropTouchListener implements View.OnTouchListener {
    final IndicPhotoCropActivity activity;
    PhotoCropTouchListener(IndicPhotoCropActivity photoCropper) {
        activity = photoCropper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView imageView = (ImageView) v;
        // ACTION_MASK strips the pointer index, so POINTER_DOWN and POINTER_UP match for any
        // finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A first finger records the pan anchor; a mode of modeIdle means later moves take
                // the pan path.
                activity.savedMatrix.set(activity.matrix);
                activity.midPoint.set(event.getX(), event.getY());
                activity.mode = activity.modeIdle;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the zoom. Clearing matrixValues turns off rotation for
                // later moves, and a finger still down pans on from the zoomed image.
                activity.mode = activity.modeDrag;
                activity.matrixValues = null;
                activity.savedMatrix.set(activity.matrix);
                // Picks a finger that stays down: if index 0 lifted, the last index is used,
                // otherwise index 0. For example, with three fingers and index 0 lifting, rest is
                // 2. On the final ACTION_UP the count is 1 and rest is 0.
                int rest = event.getActionIndex() == 0 ? event.getPointerCount() - 1 : 0;
                activity.midPoint.set(event.getX(rest), event.getY(rest));
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Baseline finger spacing and pivot point for the scale factor in later moves.
                activity.distance = IndicPhotoCropActivity.pointerDistance(event);
                activity.savedMatrix.set(activity.matrix);
                activity.midPoint(activity.startPoint, event);
                activity.mode = activity.modeZoom;
                // Start coordinates of the two fingers; a non-null array is what enables rotation
                // during moves.
                activity.matrixValues = new float[4];
                activity.matrixValues[0] = event.getX(0);
                activity.matrixValues[1] = event.getX(1);
                activity.matrixValues[2] = event.getY(0);
                activity.matrixValues[3] = event.getY(1);
                activity.rotation = activity.rotationAngle(event);
                break;

            case MotionEvent.ACTION_MOVE:
                // two-finger zoom and rotate; every other move pans the image
                if (activity.mode != activity.modeIdle && (activity.mode == activity.modeZoom) && event.getPointerCount() == 2) {
                    float newDistance = IndicPhotoCropActivity.pointerDistance(event);
                    activity.matrix.set(activity.savedMatrix);
                    // Spacings of 10 or less skip scaling, so nearly touching fingers cannot
                    // shrink the image toward zero. For example, a baseline of 200 and a current
                    // spacing of 300 give a scale of 1.5 about startPoint.
                    if (newDistance > 10f) {
                        float scale = newDistance / activity.distance;
                        activity.matrix
                                .postScale(scale, scale, activity.startPoint.x, activity.startPoint.y);
                    }

                    if (activity.matrixValues != null) {
                        activity.startRotation = activity.rotationAngle(event);
                        // Rotates by the change in finger angle since the second finger came down,
                        // pivoting on the view's centre rather than on startPoint.
                        activity.matrix.postRotate(activity.startRotation
                                        - activity.rotation, imageView.getMeasuredWidth() / 2,
                                imageView.getMeasuredHeight() / 2);
                        imageView.setImageMatrix(activity.matrix);
                        return true;
                    }
                }
                // Reached for moves outside a two-finger zoom, or when rotation is off. It
                // replaces any scaling with the snapshot moved by the finger's offset from
                // midPoint.
                activity.matrix.set(activity.savedMatrix);
                activity.matrix.postTranslate(event.getX() - activity.midPoint.x, event.getY()
                        - activity.midPoint.y);
                break;
        }
        imageView.setImageMatrix(activity.matrix);
        return true;
    }
}

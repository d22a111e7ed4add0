/*
 * Runnable that hides the given keyboard view's key preview and redraws its keys;
 * IndicKeyboardView posts it 25 ms after a finger lifts.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.utils;

class DismissPreviewRunnable implements Runnable {

    final IndicKeyboardView keyboardView;

    DismissPreviewRunnable(IndicKeyboardView keyboardView) {
        this.keyboardView = keyboardView;
    }

        @Override
        public void run() {
            keyboardView.dismissPreview();
        }
    }

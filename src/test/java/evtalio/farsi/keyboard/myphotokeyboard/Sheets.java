package evtalio.farsi.keyboard.myphotokeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import sheets.SheetServer;

/**
 * Runs the sheet service stand-in where the app's applist setting points, and waits for its
 * answers on the main looper.
 */
final class Sheets {

    /**
     * The stub folder is resolved from the working directory. The fixed port lets only one server
     * run at a time.
     */
    static HttpServer start() throws IOException {
        return SheetServer.start(new File("stubs/sheets"), 8731);
    }

    /** A sheet service holding only YOUR_SHEET_ID's Sheet1 with this Farsi column. */
    static HttpServer startVersionRows(File dir, String... rows) throws IOException {
        // The folder name is the sheet id, and the CSV file name is the sheet name.
        File sheet = new File(dir, "YOUR_SHEET_ID");
        sheet.mkdirs();
        Files.write(new File(sheet, "Sheet1.csv").toPath(),
                ("Farsi\n" + String.join("\n", rows) + "\n").getBytes(StandardCharsets.UTF_8));
        return SheetServer.start(dir, 8731);
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The wait gives up after 10 s without throwing, so a timeout shows up as a failure in the
        // caller's next assertion.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeping between idles gives the request thread time to post its result.
            Thread.sleep(10);
        }
    }
}

/*
 * The app's start under Robolectric (the host here): boots GuiYangWuLiuApplication and the
 * launcher activity from the real manifest, with the server stand-in in the same process unless
 * -Dgywl.host names one already running, then reads commands from standard input and prints what
 * the screen shows after each.
 */
package standin;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Start {

    static final String HELP = "commands: tap ID [N] | type ID TEXT | swipe ID | pull ID up|down | back | start .ACTIVITY [DATA] | show | restart | clock SECONDS | quit";

    public static void main(String[] args) {
        Result r = new JUnitCore().run(Request.method(Start.class, "session"));
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        if (System.getProperty("gywl.host") == null) {
            StandInServer server = StandInServer.start(0);
            System.setProperty("gywl.host", "127.0.0.1:" + server.port());
        }
        Host host = new Host().launch();
        System.out.println(HELP);
        System.out.print(host.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+", 3);
            int toasts = host.toasts().size();
            Intent result = host.lastResult;
            try {
                switch (w[0]) {
                    case "tap":
                        host.tap(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0);
                        break;
                    case "type":
                        host.type(w[1], w.length > 2 ? w[2] : "");
                        break;
                    case "swipe":
                        host.swipe(w[1]);
                        break;
                    case "pull":
                        host.pull(w[1], w.length > 2 && w[2].equals("up"));
                        break;
                    case "back":
                        host.back();
                        break;
                    case "start":
                        String pkg = RuntimeEnvironment.getApplication().getPackageName();
                        Intent intent = new Intent().setClassName(pkg, (w[1].startsWith(".") ? pkg : "") + w[1]);
                        host.start(w.length > 2 ? intent.putExtra("data", w[2]) : intent);
                        break;
                    case "restart":
                        host.restart();
                        break;
                    case "clock":
                        StandInServer.advanceClock(Long.parseLong(w[1]) * 1000);
                        break;
                    case "quit":
                        return;
                    case "show":
                    case "":
                        break;
                    default:
                        System.out.println(HELP);
                        continue;
                }
                // the app's pending work (replies, pictures) ends before the print, after show too
                host.settle();
            } catch (RuntimeException | AssertionError e) {
                System.out.println("! " + e.getMessage());
            }
            System.out.print(host.screen());
            List<String> shown = host.toasts();
            for (String toast : shown.subList(toasts, shown.size())) {
                System.out.println("toast: " + toast);
            }
            if (host.lastResult != result) {
                System.out.println("result: " + host.lastResult.getExtras());
            }
        }
    }
}

/*
 * Tests the inner VAST ad's tracker parsing, its skip click, its countdown and its midpoint
 * tracker under Robolectric. The two tracker tests start a local HTTP server on a free port, point
 * the VAST tracking URLs at it and queue each request path it receives. The test can then wait for
 * a ping the ad code sends from another thread. Each server is stopped in a finally block.
 */
package app.ad.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tp.ads.b_2;
import com.tp.adx.open.TPInnerAdListener;
import com.tp.adx.sdk.InnerMediaVideoMgr;
import com.tp.adx.sdk.ui.InnerActivity;
import com.tp.vast.VastTracker;
import com.tp.vast.VastVideoConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

/** J56 ads: the inner VAST ad's parsers, skip button and countdown over the ad SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {

    @Test
    public void vastTrackersParsedAndSkipSendsTrackingAndEndsVideo() throws Exception {
        BlockingQueue<String> hits = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, and the real one is read back when building the
        // base URL.
        HttpServer tracker = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tracker.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery());
            // A 204 with length -1 answers with no body, so the sender's request completes at
            // once.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        tracker.start();
        try {
            String base = "http://127.0.0.1:" + tracker.getAddress().getPort();
            // The skip URL carries the [ASSETURI] macro, and one companion click tracker is blank,
            // so the test can check that only the non-blank tracker is kept.
            String vast = "<Creative><Linear><TrackingEvents>"
                    + "<Tracking event=\"skip\"><![CDATA[" + base + "/skip?asset=[ASSETURI]]]></Tracking>"
                    + "<Tracking event=\"pause\">" + base + "/pause</Tracking>"
                    + "</TrackingEvents></Linear><Companion>"
                    + "<CompanionClickTracking>" + base + "/companion-click</CompanionClickTracking>"
                    + "<CompanionClickTracking> </CompanionClickTracking>"
                    + "<TrackingEvents><Tracking event=\"creativeView\">" + base + "/view</Tracking></TrackingEvents>"
                    + "</Companion></Creative>";
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(vast.getBytes(StandardCharsets.UTF_8)));
            Node linear = doc.getElementsByTagName("Linear").item(0);
            CompanionNodeParser companion = new CompanionNodeParser(doc.getElementsByTagName("Companion").item(0));
            List<String> clicks = new ArrayList<>();
            for (VastTracker t : companion.getCompanionClickTrackers()) {
                clicks.add(t.getContent());
            }
            assertEquals(List.of(base + "/companion-click"), clicks);
            assertEquals(base + "/view", companion.getCreativeViewTrackers().get(0).getContent());

            VastVideoConfig config = new VastVideoConfig();
            config.networkMediaFileUrl = "http://cdn/v.mp4";
            // Only the skip trackers from the Linear node go into the config. The pause tracker
            // must never be sent, which the final empty poll checks.
            config.getSkipTrackers().addAll(new VastTrackingEvents(linear).getTrackers("skip"));
            List<String> events = new ArrayList<>();
            InnerMediaVideoMgr manager = new InnerMediaVideoMgr();
            manager.k = config;
            manager.e = new TPInnerAdListener() {
                @Override
                public void onSkip() {
                    events.add("skip");
                }

                @Override
                public void onVideoEnd() {
                    events.add("end");
                }
            };
            // The skip click must call onSkip and then onVideoEnd, in that order, and fire the
            // skip tracker.
            new SkipClickListener(manager).onClick(new View(RuntimeEnvironment.getApplication()));

            assertEquals(List.of("skip", "end"), events);
            // The ping arrives asynchronously, so the test blocks up to 20 seconds for it instead
            // of checking right away.
            String hit = hits.poll(20, TimeUnit.SECONDS);
            assertNotNull("skip tracking not sent", hit);
            assertEquals("/skip?asset=http%3A%2F%2Fcdn%2Fv.mp4", hit);
            // A second request within half a second would mean a tracker was sent twice or the
            // pause tracker fired.
            assertEquals(null, hits.poll(500, TimeUnit.MILLISECONDS));
        } finally {
            tracker.stop(0);
        }
    }

    /**
     * The two runs check both sides of a cutoff. At 1000 the text reads 4s and the second view
     * stays hidden, while at 4001 the text is hidden and the second view is shown.
     */
    @Test
    public void countdownShowsSecondsThenHidesLabelAndShowsSkip() {
        b_2 holder = new b_2();
        holder.g = new TextView(RuntimeEnvironment.getApplication());
        holder.h = new View(RuntimeEnvironment.getApplication());
        holder.h.setVisibility(View.GONE);
        holder.m = 4;

        new CountdownTask(holder, 1000).run();
        assertEquals("4s", holder.g.getText().toString());
        assertEquals(View.GONE, holder.h.getVisibility());

        new CountdownTask(holder, 4001).run();
        assertEquals(View.GONE, holder.g.getVisibility());
        assertEquals(View.VISIBLE, holder.h.getVisibility());
    }

    /**
     * A midpoint tracker registered at fraction 0.5 must be sent when the player reports progress
     * 50, with no other trackers in the config.
     */
    @Test
    public void aLoneMidpointTrackerIsSentAtHalfTheVideo() throws Exception {
        BlockingQueue<String> hits = new LinkedBlockingQueue<>();
        HttpServer tracker = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tracker.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        tracker.start();
        try {
            String base = "http://127.0.0.1:" + tracker.getAddress().getPort();
            String vast = "<Linear><TrackingEvents>"
                    + "<Tracking event=\"midpoint\">" + base + "/midpoint</Tracking>"
                    + "</TrackingEvents></Linear>";
            // getDocumentElement gives the Linear element itself, which is the node the
            // tracking-event parser is built from.
            Node linear = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(vast.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            VastVideoConfig config = new VastVideoConfig();
            VastTrackingEvents events = new VastTrackingEvents(linear);
            // Adds the midpoint URLs to the config's fractional list at half the video's length.
            events.addFractionalTrackers(config.getFractionalTrackers(), events.getTrackingUrls("midpoint"), 0.5f);
            InnerActivity ad = new InnerActivity();
            ad.e = config;

            // the player reports half the video played
            new VideoPlayerListener(ad).onVideoPlayProgress(50);

            assertEquals("/midpoint", hits.poll(20, TimeUnit.SECONDS));
        } finally {
            tracker.stop(0);
        }
    }
}

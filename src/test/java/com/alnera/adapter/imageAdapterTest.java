/*
 * Builds single rows from imageAdapter in several page modes, chosen by the integer constructor
 * argument, and checks the texts, fonts, colours, backgrounds and sizes that each mode puts into a
 * row. Every row comes from getView with no recycled view and a throwaway FrameLayout as parent.
 * Native graphics mode makes drawing real, which the icon colour check on page 4 depends on.
 */
package com.alnera.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalbero.hajjguide.R;
import com.zalbero.hajjguide.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class imageAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Map.of returns an immutable map of a different type, so the row is copied into a HashMap and
     * wrapped in the list type the adapter takes.
     */
    private static ArrayList<HashMap<String, String>> rows(Map<String, String> row) {
        return new ArrayList<HashMap<String, String>>(Arrays.asList(new HashMap<String, String>(row)));
    }

    /**
     * Reads a TextView's text by id from a built row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void page2ShowsTheWeather() {
        // the icon's address is outside this machine: hold Glide's requests so none goes out
        Glide.with(context).pauseRequests();
        // Page 2 takes a row map holding the weather values as strings.
        View row = new imageAdapter(context, rows(Map.of("city", "Makkah", "temp", "38", "windSpeed", "12",
                "humidity", "20", "cloud", "5", "sunR", "1700000000", "sunS", "1700040000", "weather", "01d")), 2)
                .getView(0, null, new FrameLayout(context));
        assertEquals("Makkah", text(row, R.id.title));
        // The adapter adds "°C" to the raw "38".
        assertEquals("38°C", text(row, R.id.temp));
        assertEquals("Wind Speed 12 ml/hr", text(row, R.id.wind));
        // The expected text includes the space before the line break and the final period, so the
        // layout's format has to match it character for character.
        assertEquals("Humidity 20% \nCloud 5%.", text(row, R.id.humidity));
        // sunR and sunS are epoch seconds. The expected times are formatted in the machine's
        // default zone with the same 12-hour English pattern, so the checks pass in any time zone;
        // in UTC, for example, 1700000000 reads as 10:13 PM and 1700040000 as 09:20 AM.
        DateTimeFormatter clock = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
        assertEquals("SunRise " + clock.format(Instant.ofEpochSecond(1700000000L).atZone(ZoneId.systemDefault())), text(row, R.id.sunrise));
        assertEquals("SunSet " + clock.format(Instant.ofEpochSecond(1700040000L).atZone(ZoneId.systemDefault())), text(row, R.id.sunset));
        Glide.tearDown(); // drops the held request with Glide
    }

    @Test
    public void page3ShowsEachStringInTheBoldFont() {
        // Page 3 takes plain strings, and its row is the TextView itself, which is why the cast
        // only works in this mode.
        TextView row = (TextView) new imageAdapter(context, new ArrayList<String>(Arrays.asList("Small", "Large")), 3, 0)
                .getView(1, null, new FrameLayout(context));
        assertEquals("Large", row.getText().toString());
        assertTrue(row.getTypeface().isBold());
    }

    @Test
    public void page4ShowsTheNameAndTheNamedIcon() throws Exception {
        // Page 4 looks up its icon by the drawable name given under "icon".
        View row = new imageAdapter(context, rows(Map.of("name", "Restaurant", "icon", "ic_restaurent")), 4)
                .getView(0, null, new FrameLayout(context));
        assertEquals("Restaurant", text(row, R.id.text));
        assertTrue(((TextView) row.findViewById(R.id.text)).getTypeface().isBold());
        ImageView icon = row.findViewById(R.id.imageView);
        int blue = Color.rgb(21, 101, 192);
        // The icon loads asynchronously, so the test waits until its colour turns blue and then
        // asserts it, so that a timeout still reports the mismatch.
        TestSupport.idleUntil(() -> TestSupport.colorOf(icon) == blue);
        assertEquals(blue, TestSupport.colorOf(icon));
    }

    @Test
    public void page5ShowsTheSurahsSixTexts() {
        // Page 5 puts each of the six keys into its own TextView, and the Arabic name is compared
        // as an exact string.
        View row = new imageAdapter(context, rows(Map.of("name", "Al-Fatihah", "name_hidden", "fatihah", "number", "1",
                "verses", "7", "area", "Meccan", "arabic", "الفاتحة")), 5).getView(0, null, new FrameLayout(context));
        assertEquals("Al-Fatihah", text(row, R.id.name));
        assertEquals("fatihah", text(row, R.id.name_hidden));
        assertEquals("1", text(row, R.id.number));
        assertEquals("7", text(row, R.id.verses));
        assertEquals("Meccan", text(row, R.id.area));
        assertEquals("الفاتحة", text(row, R.id.arabic));
    }

    @Test
    public void page6ColoursTheSelectedVerseAndSizesTextFromTheSetting() {
        // The textSize setting holds a dimension resource id, not a pixel value, and the expected
        // size below reads that id with getDimension. commit() writes synchronously, so the
        // adapter sees the setting when it builds the rows.
        context.getSharedPreferences("hajjguide_settings", Context.MODE_PRIVATE).edit()
                .putInt("textSize", android.R.dimen.app_icon_size).commit();
        float size = context.getResources().getDimension(android.R.dimen.app_icon_size);
        ArrayList<HashMap<String, String>> verses = rows(Map.of("id", "1", "surah", "In the name of God",
                "englishTr", "<b>Bismillah</b>", "englishMn", "the Most Gracious"));
        // The same map is added twice, so both rows have the same content and differ only in
        // whether they are selected.
        verses.add(verses.get(0));
        imageAdapter adapter = new imageAdapter(context, verses, 6);
        // Marks row 1 as the selected one.
        adapter.setSelectedIndex(1);

        View plain = adapter.getView(0, null, new FrameLayout(context));
        assertEquals("1", text(plain, R.id.id));
        assertEquals("In the name of God", text(plain, R.id.name));
        // "<b>Bismillah</b>" shows up as "Bismillah", so englishTr is rendered as HTML rather than
        // as literal text.
        assertEquals("Bismillah", text(plain, R.id.source));
        assertEquals("the Most Gracious", text(plain, R.id.english_tran));
        // An unselected row gets the white rounded background and the text_col colour.
        assertEquals(R.drawable.rounded_corner_white, shadowOf(plain.findViewById(R.id.background).getBackground()).getCreatedFromResId());
        assertEquals(context.getColor(R.color.text_col), ((TextView) plain.findViewById(R.id.name)).getCurrentTextColor());
        // The name is 30 px larger than the setting while the source is exactly the setting; if
        // the dimension were 48 px, for example, the name would be 78 px.
        assertEquals(size + 30, ((TextView) plain.findViewById(R.id.name)).getTextSize(), 0.01f);
        assertEquals(size, ((TextView) plain.findViewById(R.id.source)).getTextSize(), 0.01f);

        View selected = adapter.getView(1, null, new FrameLayout(context));
        // The selected row switches to the black background, a white name and a silver source.
        assertEquals(R.drawable.rounded_corner_black, shadowOf(selected.findViewById(R.id.background).getBackground()).getCreatedFromResId());
        assertEquals(Color.WHITE, ((TextView) selected.findViewById(R.id.name)).getCurrentTextColor());
        assertEquals(context.getColor(R.color.silver), ((TextView) selected.findViewById(R.id.source)).getCurrentTextColor());
    }
}

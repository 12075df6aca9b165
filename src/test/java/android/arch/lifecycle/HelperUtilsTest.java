package android.arch.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

import app.insets.EmptyWindowInsetsListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelperUtilsTest {

    @Test
    public void helpersBuildTextAndMaps() {
        assertEquals("nullx", HelperUtils.concatPair(null, "x"));
        assertEquals("ab3", HelperUtils.concatInt("ab", 3));
        StringBuilder builder = new StringBuilder("a");
        assertEquals("abc", HelperUtils.appendTwoToString(builder, "b", "c"));

        Map<Object, ArrayList<Object>> map = new HashMap<>();
        HelperUtils.putNewListInMap(map, "k").add(1);
        assertEquals(1, map.get("k").size());

        Map<Integer, Object> userAction = new HashMap<>();
        HashMap<Object, Object> outer = new HashMap<>();
        HashMap<Object, Object> next = HelperUtils.nestMapEntry(5, userAction, outer, null, "%s");
        assertSame(outer, userAction.get(5));
        assertEquals("%s", next.get(null));
    }

    @Test
    public void nullArgumentsAreNamed() {
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> HelperUtils.lengthChecked(null, "name", null, "check"));
        assertTrue(e.getMessage(), e.getMessage().endsWith("parameter name"));
    }

    @Test
    public void emptyInsetsListenerPassesTheInsetsOn() {
        WindowInsetsCompat insets = WindowInsetsCompat.toWindowInsetsCompat(new WindowInsets.Builder().build());
        View view = new View(RuntimeEnvironment.getApplication());
        assertSame(insets, new EmptyWindowInsetsListener().onApplyWindowInsets(view, insets));
    }
}

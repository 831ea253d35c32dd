/*
 * Checks what the editor frees when it is destroyed, and the small helpers around it:
 * DismissClickListener on both dialog buttons, and StringHelperKt's arithmetic, string building,
 * checked map insert, binder reading from a Parcel and error logging. The helper checks pin each
 * result to a worked number or string, so a change to any helper shows which case moved.
 */
package com.dalladex.motionphoto;

import static com.dalladex.motionphoto.EditorTestSupport.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import app.dialog.DismissClickListener;
import app.util.StringHelperKt;

import b.d.b.a.f.a.zm1;

import java.io.File;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ClosingAndHelpersTest {
    @Test
    public void closingTheEditorFreesBitmapsAndEmptiesTheCache() throws Exception {
        // The region is traced so cropBitmap is non-null before destroy; without it the assertNull
        // at the end would pass without proving anything.
        ActivityController<MotionEditor> controller = openEditor(photo(320, 240));
        MotionEditor editor = controller.get();
        trace(editor);
        File file = new File(editor.getCacheDir(), "a.tmp");
        File folder = new File(editor.getCacheDir(), "folder");
        // A plain file and a non-empty folder go into the cache, so emptying it has to delete
        // recursively, not just files at the top level.
        assertTrue(file.createNewFile() && folder.mkdir() && new File(folder, "b.tmp").createNewFile());

        // The lifecycle is driven through pause and stop to destroy in the order Android uses, and
        // everything is checked only after destroy.
        controller.pause().stop().destroy();
        assertFalse(file.exists());
        assertFalse(folder.exists());
        assertNull(editor.originalBitmap);
        assertNull(editor.cropBitmap);
        // A null file gives false rather than an exception.
        assertFalse(MotionEditor.deleteRecursively(null));
    }

    @Test
    public void dismissClickListenerDismissesOnAnyButton() throws Exception {
        MotionEditor editor = openEditor();
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            // Each pass builds its own dialog, so each button is clicked on a dialog that is still
            // showing.
            AlertDialog dialog = new AlertDialog.Builder(editor).setMessage("?")
                    .setPositiveButton("OK", new DismissClickListener())
                    .setNegativeButton("Cancel", new DismissClickListener()).show();
            dialog.getButton(button).performClick();
            // idle(0) lets any dismiss queued by the click run before isShowing is read.
            idle(0);
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void stringHelpers() throws RemoteException {
        // The expected values pin the arithmetic helpers: 10f for scaleOffset(5, 2, 3, 1), and 6
        // for a null string with offset 2, so a null string is not an error there.
        assertEquals(10f, StringHelperKt.scaleOffset(5, 2, 3, 1), 0f);
        assertEquals(6, StringHelperKt.lengthWithOffset(null, 2));
        // The leading int argument appears in none of the built strings; only the string
        // arguments, and the trailing 3, end up in the result.
        assertEquals("ab3", StringHelperKt.concatWithInt(1, "ab", 3));
        assertEquals("abc", StringHelperKt.concatThree(1, "a", "b", "c"));
        assertEquals("x:value", StringHelperKt.appendValue(() -> "value", new StringBuilder("x:")));
        assertEquals("abcd", StringHelperKt.newStringBuilderFour(1, "a", "b", "c", "d").toString());

        LinkedHashMap<String, zm1> map = new LinkedHashMap<>();
        zm1 entry = new zm1();
        // The entry is stored under its key when the third argument is non-null.
        StringHelperKt.putChecked("s", "name", new zm1(), "item", map, "key", entry);
        assertSame(entry, map.get("key"));
        try {
            // A null third argument throws a NullPointerException whose message names the item
            // argument, and map.size() staying 1 shows nothing was stored under other.
            StringHelperKt.putChecked("s", "name", null, "item", map, "other", entry);
            fail();
        } catch (NullPointerException expected) {
            assertTrue(expected.getMessage().contains("item"));
        }
        assertEquals(1, map.size());

        Binder binder = new Binder();
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(binder);
        // The parcel is rewound to position 0 after writing, because reads start at the current
        // data position.
        parcel.setDataPosition(0);
        // The returned interface's asBinder() is the very binder written; a null binder reads back
        // as null.
        assertSame(binder, StringHelperKt.readBinderInterface(parcel).asBinder());
        Parcel empty = Parcel.obtain();
        empty.writeStrongBinder(null);
        empty.setDataPosition(0);
        assertNull(StringHelperKt.readBinderInterface(empty));

        Throwable cause = new IllegalStateException("down");
        // remoteFailure returns a non-null value and logs the message and cause at ERROR, read
        // back as the latest ShadowLog entry.
        assertNotNull(StringHelperKt.remoteFailure("remote call failed", cause));
        ShadowLog.LogItem logged = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
        assertEquals(Log.ERROR, logged.type);
        assertEquals("remote call failed", logged.msg);
        assertSame(cause, logged.throwable);
    }
}

/*
 * Checks that DefaultPageHandleUpdater builds metadata from an album and stores it on the stub
 * server's audience, and that it refuses bad input with messages in a fixed order. update records
 * each callback's success flag, audience and message in one list and waits for the entry this call
 * adds.
 */
package com.belredex.allysian.ui.groups.injectables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belredex.allysian.AppTestCase;
import com.belredex.allysian.R;
import com.google.gson.Gson;
import com.sirqul.responses.PageHandleAudienceMetadata;
import com.sirqul.sdk.responses.AlbumResponse;
import com.sirqul.sdk.responses.AudienceResponse;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DefaultPageHandleUpdaterTest extends AppTestCase {

    private final List<Object[]> results = new ArrayList<>();

    private Object[] update(Long account, Long handle, PageHandleAudienceMetadata metadata) {
        // The size taken before the call picks this call's result even while earlier results
        // remain in the list.
        int before = results.size();
        new DefaultPageHandleUpdater(app).updatePageHandleWithMetadata(account, handle, metadata,
                (success, audience, message) -> results.add(new Object[]{success, audience, message}));
        await(() -> results.size() > before);
        return results.get(before);
    }

    private PageHandleAudienceMetadata metadata(long handle) {
        // Gson parses this loosely written JSON because fromJson is lenient; album 11, "Morning
        // run" and "u.png" become pageId, pageName and pageIconUrl, with the handle passed in.
        AlbumResponse album = new Gson().fromJson("{albumId:11,title:'Morning run',coverAsset:{fullURL:'u.png'}}", AlbumResponse.class);
        return new DefaultPageHandleUpdater(app).generateMetaData(album, handle);
    }

    @Test
    public void metadataFromTheAlbumIsStoredOnTheAudience() {
        Object[] result = update(1L, 7L, metadata(7));
        assertTrue((Boolean) result[0]);
        assertEquals("Runners page", ((AudienceResponse) result[1]).getName());
        assertEquals("{\"pageHandleId\":7,\"pageId\":11,\"pageName\":\"Morning run\",\"pageIconUrl\":\"u.png\"}",
                record("audiences", 0).get("metaData").getAsString());
        assertNull(new DefaultPageHandleUpdater(app).generateMetaData(null, 7L));
    }

    @Test
    public void refusalsComeInOrderWithTheirMessages() {
        // Each call has several bad arguments, so the message shows which is checked first: the
        // user, then the handle, then the metadata.
        assertEquals(app.getString(R.string.page_handle_updater_invalid_user), update(-1L, null, null)[2]);
        assertEquals(app.getString(R.string.page_handle_updater_invalid_handle), update(1L, -1L, null)[2]);
        PageHandleAudienceMetadata noName = metadata(7);
        noName.setPageName("");
        assertEquals(app.getString(R.string.page_handle_invalid_metadata), update(1L, 7L, noName)[2]);
        Object[] unknown = update(1L, 99L, metadata(99));
        assertFalse((Boolean) unknown[0]);
        assertEquals("Audience 99 not found", unknown[2]);
        // With the server stopped the request cannot connect, and the failure's message reaches
        // the callback.
        server.stop();
        assertTrue(((String) update(1L, 7L, metadata(7))[2]).contains("refused"));
    }
}

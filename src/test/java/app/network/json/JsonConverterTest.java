/*
 * Checks how JsonConverterFactory reads response bodies. A lone object is read from its "data"
 * field when present, and otherwise from the top level, even when paging is present. A list is
 * read as it stands. A Pageable takes "data" as its items, "paging" as its paging and "total" as
 * its total count, and its parcel keeps only paging and the total.
 */
package app.network.json;

import android.os.Parcel;

import com.google.gson.reflect.TypeToken;
import com.navercorp.nng.android.sdk.api.entity.community.FeedId;
import com.navercorp.nng.android.sdk.api.entity.paging.Pageable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class JsonConverterTest {
    /**
     * The Retrofit instance only fills the factory's parameter; the body is created with a null
     * media type.
     */
    private static Object convert(Type type, String json) throws IOException {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://gateway.example/").build();
        return new JsonConverterFactory().responseBodyConverter(type, new Annotation[0], retrofit)
                .convert(ResponseBody.create(null, json));
    }

    private static long feedId(Object converted) {
        return ((FeedId) converted).getFeedId();
    }

    @Test
    public void objectsUnwrapDataUnlessPageableAndPageablesParcelTheirPaging() throws IOException {
        assertEquals(5, feedId(convert(FeedId.class, "{\"data\":{\"feedId\":5}}")));
        assertEquals(6, feedId(convert(FeedId.class, "{\"feedId\":6}")));
        // A paging field does not stop a plain type from being unwrapped from data.
        assertEquals(7, feedId(convert(FeedId.class, "{\"data\":{\"feedId\":7},\"paging\":{\"offset\":0,\"limit\":10}}")));
        assertEquals(8, feedId(((List<?>) convert(new TypeToken<List<FeedId>>() {}.getType(), "[{\"feedId\":8}]")).get(0)));

        Pageable<?> page = (Pageable<?>) convert(TypeToken.getParameterized(Pageable.class, FeedId.class).getType(), "{\"data\":[{\"feedId\":9}],\"paging\":{\"offset\":10,\"limit\":10},\"total\":31}");
        assertEquals(9, feedId(page.getItems().get(0)));
        assertEquals(asList(10, 10, 31), asList(page.getPaging().getOffset(), page.getPaging().getLimit(), page.getTotalCount()));

        // a parcel carries paging and totalCount only
        Parcel parcel = Parcel.obtain();
        page.writeToParcel(parcel, 0);
        // Rewinds the parcel so that reading starts at the first written value.
        parcel.setDataPosition(0);
        Pageable<?> copy = Pageable.CREATOR.createFromParcel(parcel);
        assertEquals(asList(10, 31, null), asList(copy.getPaging().getOffset(), copy.getTotalCount(), copy.getItems()));
    }
}

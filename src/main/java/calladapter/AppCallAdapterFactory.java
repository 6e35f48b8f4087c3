package calladapter;

import retrofit2.CallAdapter;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Lets services return RxJava streams besides calls and suspend functions.
 */
public final class AppCallAdapterFactory {

    private AppCallAdapterFactory() {
    }

    public static CallAdapter.Factory create() {
        return RxJava2CallAdapterFactory.create();
    }
}

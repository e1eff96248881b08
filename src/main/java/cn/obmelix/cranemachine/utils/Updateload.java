/*
 * Builds one shared Retrofit client with a Gson converter once, when the class loads.
 */
package cn.obmelix.cranemachine.utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Updateload {
    private static final Retrofit sRetrofit = new Retrofit.Builder()
            .baseUrl("")
            .addConverterFactory(GsonConverterFactory.create())
            .build();
}

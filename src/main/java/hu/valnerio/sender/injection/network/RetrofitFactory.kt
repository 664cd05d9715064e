package hu.valnerio.sender.injection.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitFactory {

    /**
     * Plain client with no interceptors or timeouts beyond OkHttp defaults.
     */
    fun createHttpClient(): OkHttpClient {
        val httpBuilder = OkHttpClient.Builder()

        return httpBuilder.build()
    }

    /**
     * The trailing slash in the base URL is required so relative endpoint paths resolve under
     * "rest/". The system property sender.api.url, when given, replaces the base URL.
     */
    fun createRetrofit(okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .baseUrl(
                System.getProperty("sender.api.url") ?: "https://sender-api.example/rest/"
            )
            .build()

    fun createSenderApi(
        retrofit: Retrofit
    ): SenderApi = retrofit.create(SenderApi::class.java)

}

package app.testing

import net.jalvovia.HttpClient
import okhttp3.OkHttpClient

/** Points the program's HTTP client at a stand-in server on this machine: every request keeps its path and goes to 127.0.0.1:port. */
fun routeHttpTo(port: Int) {
    HttpClient.setClient(HttpClient.getInstance(), OkHttpClient.Builder().addInterceptor { chain ->
        val url = chain.request().url.newBuilder().scheme("http").host("127.0.0.1").port(port).build()
        chain.proceed(chain.request().newBuilder().url(url).build())
    }.build())
}

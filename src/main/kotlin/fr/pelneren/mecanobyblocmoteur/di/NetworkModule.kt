/*
 * Builds the HTTP stack for the partner web service as Hilt singletons: one OkHttpClient, a
 * Retrofit instance that uses it, and the PartnerApi proxy created from that Retrofit. Dagger
 * builds them in that order because each provider takes the previous one as a parameter.
 */
package fr.pelneren.mecanobyblocmoteur.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import fr.pelneren.mecanobyblocmoteur.data.remote.api.PartnerApi
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * PartnerApi.BASE_URL, unless the system property "mecano.partners.baseUrl" points the app at
     * another host (a local stand-in for runs and tests).
     */
    val partnersBaseUrl: String
        get() = System.getProperty("mecano.partners.baseUrl") ?: PartnerApi.BASE_URL

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor().apply {
                // BODY logs full headers and bodies of every request and response made through
                // this client.
                level = HttpLoggingInterceptor.Level.BODY
            })
            .build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // partnersBaseUrl is read once, when the singleton Retrofit is built, so changing the
        // system property afterwards has no effect.
        return Retrofit.Builder()
            .baseUrl(partnersBaseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun providePartnerApi(retrofit: Retrofit): PartnerApi {
        return retrofit.create(PartnerApi::class.java)
    }
}

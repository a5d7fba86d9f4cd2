/*
 * Wires a Koin dependency graph for a chat client: one shared Gson, OkHttp clients with different
 * interceptor chains, Retrofit services built on those clients, SharedPreferences-backed stores, a
 * socket repository, a single Repository that gathers them, and the screens' view models. Each
 * client request passes, in order, through DomainInterceptor, then the optional auth or session
 * interceptor, then body logging in debug builds, and last LocalChatServer.instance. The modules
 * refer to each other by type and qualifier, so they are meant to be loaded together. Koin builds
 * each definition lazily on first get, so declaration order does not matter, but domainSuffix is
 * read when a service is first built and has to be set before then.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.synevik.library.core.SyneVikViewModel
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.time.TimeData
import com.synevik.library.repository.remote.deserializers.NMessageItemDeserializer
import com.synevik.library.repository.remote.deserializers.TimeDataDeserializer
import com.synevik.library.ui.screens.main.MainViewModel
import com.synevik.library.utils.gson.LowercaseEnumTypeAdapterFactory
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import app.api.ApiService
import app.api.AuthService
import app.api.interceptors.AuthInterceptor
import app.api.interceptors.DomainInterceptor
import app.api.interceptors.SessionManager
import messages.sender.MessagesSender
import app.repository.Repository
import app.repository.state.AgentStore
import app.repository.state.AgentStorePrefs
import app.repository.user.UserStore
import app.repository.user.UserStorePrefs
import app.repository.domain.DomainStore
import app.repository.domain.DomainStorePrefs
import app.repository.options.OptionsStore
import app.repository.options.OptionsStorePrefs
import app.repository.options.ShouldReadChatStore
import app.repository.options.ShouldReadChatStorePrefs
import app.auth.storage.TokenStorage
import app.auth.storage.SharedPrefsTokenStorage
import app.socket.repository.SocketRepository
import app.chat.maps.ChatViewModel
import app.dorveno.ui.PreChatViewModel
import app.ui.screens.chat.search.SearchViewModel
import app.ui.screens.chat.status.ChatStatusViewModel
import app.chat.status.ChatsListViewModel
import filepicker.ui.FilePickerViewModel
import app.utils.BuildConfigHelper
import com.synevik.library.repository.models.mappers.messages.utils.TextParsingTools
import com.synevik.library.ui.models.messages.MessageModel
import coil.ImageLoader
import coil.util.DebugLogger
import okhttp3.OkHttpClient
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import com.synevik.server.LocalChatServer
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Суффикс домена API-хоста; задаётся до создания API-сервисов.
 */
var domainSuffix: String = "com"

val networkModule: Module = module {
    single { createGson() }
    // The session manager gets the AuthService built on the "auth" client, which has no session
    // interceptor, so building it never needs the "device" client that contains the session
    // manager itself.
    single { createSessionManager(get(named("auth")), get(), get(), get()) }
    // Clients are factories, so each get builds a new OkHttpClient, all sharing the single Cache;
    // the API singles below keep the client they received on first resolution.
    factory(named("device")) { createHttpClient(get(), get(), sessionManager = get()) }
    // The "organization" client carries AuthInterceptor instead of the session manager, and the
    // "auth" client gets neither.
    factory(named("organization")) { createHttpClient(get(), get(), AuthInterceptor(get())) }
    factory(named("auth")) { createHttpClient(get(), get()) }

    // Both ApiService singles use the same interface and base URL and differ only in their client,
    // and so in which interceptors handle their calls.
    single(named("device")) { createApi(get(), get(named("device"))) }
    single(named("organization")) { createApi(get(), get(named("organization"))) }
    single(named("auth")) { createAuthApi(get(), get(named("auth"))) }

    // Images load through the "organization" client, so image requests pass through
    // AuthInterceptor and use the shared HTTP cache.
    single { createImageLoader(androidApplication(), get(named("organization"))) }

    // One Cache instance is shared by every client that requests one, pointing at the app
    // cache directory.
    single { createHttpCache(androidApplication()) }
}

val storageModule: Module = module {
    single(named("advanced")) { createAdvancedSharedPreferences(androidApplication()) }
    single(named("client")) { createClientSharedPreferences(androidApplication()) }
    // TokenStorage and DomainStore both read and write the same "secure" preferences file; that
    // single is declared further down, which works because Koin resolves definitions lazily.
    single { createSecureRepository(get(named("secure")), get()) }
    single { createDomainRepository(get(named("secure"))) }
    single { createSettingsRepository(get(named("settings")), get()) }
    single { createClientRepository(get(named("client")), get()) }
    single { createAdvancedSettingsRepository(get(named("advanced")), get()) }
    single { createMemoryRepository() }
    single(named("secure")) { createSessionSharedPreferences(androidApplication()) }
    single(named("settings")) { createSettingsSharedPreferences(androidApplication()) }
}

val socketModule: Module = module {
    single { createSocketRepository(get()) }
}

val sessionModule: Module = module {
    // The first ApiService argument is the "device" service and the second the "organization" one.
    // The last get() resolves MessagesSender from customerModule, so that module must be loaded as
    // well, or Koin fails when Repository is first requested.
    single { createSessionContainer(get(named("device")), get(named("organization")), get(), get(), get(), get(), get(), get(), get(), get()) }
}

val customerModule: Module = module {
    // MessagesSender uses the "device" API, so its calls go through the session manager
    // interceptor.
    single { createCustomerService(androidApplication(), get(named("device"))) }
}

val uiModule: Module = module {
    // viewModel definitions let Android keep each instance across configuration changes, while the
    // Repository they all receive is one single.
    viewModel { SyneVikViewModel(androidApplication(), get<Repository>()) }
    viewModel { ChatViewModel(androidApplication(), get<Repository>(), get()) }
    viewModel { ChatsListViewModel(androidApplication(), get<Repository>()) }
    viewModel { ChatStatusViewModel(androidApplication(), get<Repository>()) }
    viewModel { MainViewModel(androidApplication(), get<Repository>()) }
    viewModel { PreChatViewModel(androidApplication(), get<Repository>()) }
    viewModel { FilePickerViewModel(androidApplication(), get<Repository>()) }
    viewModel { SearchViewModel(androidApplication(), get<Repository>()) }
    // The waiting form's text reads links for the customer.
    single(named(MessageModel.From.CUSTOMER)) { TextParsingTools() }
}

// MARK: - Network

private fun createHttpClient(
    cache: Cache,
    domainRepository: DomainStore,
    interceptor: Interceptor? = null,
    sessionManager: SessionManager? = null
): OkHttpClient {
    // Connect and read timeouts are 15 seconds, while writes may go 3 minutes without progress;
    // OkHttp applies read and write timeouts per I/O operation, not to the whole call.
    val clientBuilder = OkHttpClient.Builder().apply {
        connectTimeout(15, TimeUnit.SECONDS)
        readTimeout(15, TimeUnit.SECONDS)
        writeTimeout(3, TimeUnit.MINUTES)
        // DomainInterceptor is added first, so every later interceptor, the local server included,
        // sees the request after DomainInterceptor has handled it.
        addInterceptor(DomainInterceptor(domainRepository))
        cache(cache)
        if (interceptor != null) {
            addInterceptor(interceptor)
        }
        // A client gets only what its definition passes: the "device" client gets sessionManager
        // alone and the "organization" client the AuthInterceptor alone, so no client here has
        // both.
        if (sessionManager != null) {
            addInterceptor(sessionManager)
        }
    }

    // BODY level logs full headers and bodies of every request and response; because it is added
    // after the auth interceptors, the logged requests include whatever they add.
    if (BuildConfigHelper.debug()) {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        clientBuilder.addInterceptor(httpLoggingInterceptor)
    }
    // Hosts under "localhost" (the address setting's) are answered by the local chat server.
    clientBuilder.addInterceptor(LocalChatServer.instance)

    return clientBuilder.build()
}

/**
 * Custom deserializers handle TimeData and NMessage, the enum factory covers enum values, and
 * IDENTITY keeps JSON keys equal to the Kotlin field names. The single instance is shared by the
 * Retrofit converters, the stores and SocketRepository.
 */
private fun createGson(): Gson {
    val gsonBuilder = GsonBuilder().apply {
        this.registerTypeAdapter(TimeData::class.java, TimeDataDeserializer())
        this.registerTypeAdapter(NMessage::class.java, NMessageItemDeserializer())
        this.registerTypeAdapterFactory(LowercaseEnumTypeAdapterFactory())
        this.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
    }
    return gsonBuilder.create()
}

/**
 * The base URL is read from domainSuffix only when a service is built. All API services are
 * singles, so changing domainSuffix after their first resolution does not affect them. With "com"
 * the host ends in "synevik.com".
 */
private inline fun <reified T> Gson.createService(
    okHttpClient: OkHttpClient
): T = Retrofit.Builder()
    .baseUrl("https://_dps_.synevik.$domainSuffix")
    .addConverterFactory(GsonConverterFactory.create(this))
    .addCallAdapterFactory(CoroutineCallAdapterFactory())
    .client(okHttpClient)
    .build().create(T::class.java)

private fun createSessionManager(
    authService: AuthService,
    repository: DomainStore,
    userRepository: UserStore,
    secureRepository: TokenStorage
): SessionManager =
    SessionManager(authService, repository, userRepository, secureRepository)

/**
 * createApi and createAuthApi share one body; only the declared return type picks T for
 * createService.
 */
private fun createApi(gson: Gson, okHttpClient: OkHttpClient): ApiService =
    gson.createService(okHttpClient)

private fun createAuthApi(gson: Gson, okHttpClient: OkHttpClient): AuthService =
    gson.createService(okHttpClient)

private fun createImageLoader(
    context: Context,
    okHttpClient: OkHttpClient
): ImageLoader {
    val builder = ImageLoader.Builder(context)
    builder.okHttpClient(okHttpClient)
    builder.crossfade(true)
    // Release builds pass null, which leaves Coil without a logger.
    builder.logger(if (BuildConfigHelper.debug()) DebugLogger() else null)
    return builder.build()
}

// Кэш HTTP-ответов на 10 МБ
private fun createHttpCache(context: Context): Cache =
    Cache(context.cacheDir, 10 * 1024 * 1024L)

// MARK: - Storage

private fun createSecureRepository(
    sharedPreferences: SharedPreferences,
    gson: Gson
): TokenStorage =
    SharedPrefsTokenStorage(sharedPreferences, gson)

private fun createDomainRepository(sharedPreferences: SharedPreferences): DomainStore =
    DomainStorePrefs(sharedPreferences)

private fun createSettingsRepository(
    sharedPreferences: SharedPreferences,
    gson: Gson
): OptionsStore =
    OptionsStorePrefs(sharedPreferences, gson)

private fun createClientRepository(
    sharedPreferences: SharedPreferences,
    gson: Gson
): UserStore =
    UserStorePrefs(sharedPreferences, gson)

private fun createAdvancedSettingsRepository(
    sharedPreferences: SharedPreferences,
    gson: Gson
): ShouldReadChatStore =
    ShouldReadChatStorePrefs(sharedPreferences, gson)

/**
 * Unlike the other stores here, this one is built without SharedPreferences.
 */
private fun createMemoryRepository(): AgentStore =
    AgentStorePrefs()

/**
 * File names in use: "hc.sdk.settings" for OptionsStore, "hc.sdk.settings.a" for
 * ShouldReadChatStore, "hc.sdk.sp" for tokens and domain, "hc.sdk.client" for UserStore. Renaming
 * one makes its store start empty, because the old file is no longer read.
 */
private fun createSettingsSharedPreferences(context: Context): SharedPreferences =
    createSharedPreferences(context, "hc.sdk.settings")

private fun createAdvancedSharedPreferences(context: Context): SharedPreferences =
    createSharedPreferences(context, "hc.sdk.settings.a")

private fun createSessionSharedPreferences(context: Context): SharedPreferences =
    createSharedPreferences(context, "hc.sdk.sp")

private fun createClientSharedPreferences(context: Context): SharedPreferences =
    createSharedPreferences(context, "hc.sdk.client")

/**
 * MODE_PRIVATE makes the file readable only by this app, and Android returns the same
 * SharedPreferences object for the same name within a process.
 */
private fun createSharedPreferences(context: Context, name: String): SharedPreferences =
    context.getSharedPreferences(name, Context.MODE_PRIVATE)

// MARK: - Socket

private fun createSocketRepository(gson: Gson): SocketRepository {
    // This sets a process-wide default in engine.io before SocketRepository is built, so every
    // engine.io WebSocket created afterwards in the process goes through LocalChatServer.instance.
    io.socket.engineio.client.Socket.setDefaultOkHttpWebSocketFactory(LocalChatServer.instance)
    return SocketRepository(gson)
}

// MARK: - Session

private fun createSessionContainer(
    api: ApiService,
    orgApi: ApiService,
    repository: DomainStore,
    secureRepository: TokenStorage,
    userRepository: UserStore,
    settingsRepository: OptionsStore,
    advancedSettings: ShouldReadChatStore,
    socketRepository: SocketRepository,
    memoryRepository: AgentStore,
    sender: MessagesSender
): Repository = Repository(
    api, orgApi, repository, secureRepository, userRepository, settingsRepository,
    advancedSettings, socketRepository, memoryRepository, sender
)

// MARK: - Customer

private fun createCustomerService(
    context: Context,
    api: ApiService
): MessagesSender = MessagesSender(context, api, "customer")

/*
 * Gets a Microsoft Graph client that signs in with app credentials (client id, secret and tenant
 * read from CommonRepository) and uses it to read the calendar view of the mailbox set in
 * MeetingStatusHelper. getInstance builds one instance lazily. Its constructor links a
 * client-secret credential to an auth provider, which then authenticates the OkHttp client and is
 * also passed to the GraphServiceClient. getCalendarView sends the first request for the date
 * range. processPage then chains one request per further page and adds every event to a single
 * list, which the returned future completes with.
 */
package com.zallevan.meetinglib.service.http.service;

import com.azure.core.credential.TokenCredential;
import com.azure.core.http.netty.NettyAsyncHttpClientBuilder;
import com.azure.identity.ClientSecretCredentialBuilder;
import com.microsoft.graph.authentication.TokenCredentialAuthProvider;
import com.microsoft.graph.httpcore.HttpClients;
import com.microsoft.graph.models.Event;
import com.microsoft.graph.models.User;
import com.microsoft.graph.options.HeaderOption;
import com.microsoft.graph.options.Option;
import com.microsoft.graph.options.QueryOption;
import com.microsoft.graph.requests.EventCollectionPage;
import com.microsoft.graph.requests.EventCollectionRequestBuilder;
import com.microsoft.graph.requests.GraphServiceClient;
import com.zallevan.baselibrary.util.LogUtil;
import com.zallevan.meetinglib.MeetingStatusHelper;
import com.zallevan.meetinglib.base.BaseApplication;
import com.zallevan.meetinglib.repository.CommonRepository;
import com.zallevan.baselibrary.util.StringUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class GraphHelper {
    TokenCredential tokenCredential;

    /**
     * The .default scope asks for the application permissions already granted to the app, as the
     * client-credentials flow requires.
     */
    List<String> scopes = Collections.singletonList("https://graph.microsoft.com/.default");

    private final GraphServiceClient mClient;

    /**
     * Set once and never cleared here, so the credentials read at construction stay in use for the
     * life of the process even if the stored settings change later.
     */
    private static GraphHelper INSTANCE = null;

    // Singleton - prevent multiple instances of app client
    public static synchronized GraphHelper getInstance() {
        // getInstance is synchronized, so two threads racing on the first call cannot both build a
        // client.
        if (INSTANCE == null) {
            INSTANCE = new GraphHelper();
        }

        return INSTANCE;
    }

    private GraphHelper() {
        // Create the auth provider

        LogUtil.print("调用365登录接口:" + CommonRepository.INSTANCE.getClientId365(BaseApplication.getContext()));

        // The credential makes its token calls through its own Netty client, separate from the
        // OkHttp client below that carries the Graph requests.
        tokenCredential = new ClientSecretCredentialBuilder()
                .clientId(CommonRepository.INSTANCE.getClientId365(BaseApplication.getContext()))
                .clientSecret(CommonRepository.INSTANCE.getClientSecret365(BaseApplication.getContext()))
                .tenantId(CommonRepository.INSTANCE.getTenantId365(BaseApplication.getContext()))
                .httpClient(new NettyAsyncHttpClientBuilder().readTimeout(null).responseTimeout(null).build())
                .authorityHost("https://login.microsoftonline.com/")
                .build();

        TokenCredentialAuthProvider tokenCredentialAuthProvider = new TokenCredentialAuthProvider(scopes, tokenCredential);

        // Starts from the Graph default client, which carries the auth provider, then caps
        // connect, read, write and the whole call at 30 seconds each.
        final OkHttpClient httpClient = HttpClients.createDefault(tokenCredentialAuthProvider).newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .callTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        GraphServiceClient client = GraphServiceClient
                .builder()
                .authenticationProvider(tokenCredentialAuthProvider)
                .httpClient(httpClient)
                .buildClient();
        client.setServiceRoot("https://graph.microsoft.com/v1.0/");
        mClient = client;

    }

    // Get settings for the signed-in user
    public CompletableFuture<User> getUser() {
        return mClient.users("")
                .buildRequest()
                .select("displayName,mail,mailboxSettings,userPrincipalName")
                .getAsync();
    }

    // Get the events of the configured 365 mailbox, following all pages
    public CompletableFuture<List<Event>> getCalendarView(String startTime, String endTime) {
        if (StringUtil.isNotBlank(MeetingStatusHelper.INSTANCE.getEmail365())) {
            LogUtil.print("调用365接口获取会议，时间：" + startTime + "-" + endTime);
            // Options for the first request: the date range as query parameters, plus a Prefer
            // header so event times come back in UTC.
            final List<Option> options = new LinkedList<>();
            options.add(new QueryOption("startDateTime", startTime));
            options.add(new QueryOption("endDateTime", endTime));
            options.add(new HeaderOption("Prefer", "outlook.timezone=UTC"));

            // Later pages get only the header, because each next-page link already carries the
            // query parameters of the first request.
            final List<Option> requestOptions = new LinkedList<>();
            requestOptions.add(new HeaderOption("Prefer", "outlook.timezone=UTC"));

            final List<Event> allEvents = new LinkedList<>();

            LogUtil.print("365邮箱：" + MeetingStatusHelper.INSTANCE.getEmail365());
            return mClient.users(MeetingStatusHelper.INSTANCE.getEmail365())
                    .calendarView()
                    .buildRequest(options)
                    .getAsync()
                    .thenCompose(page -> processPage(page, allEvents, requestOptions));
        } else {
            LogUtil.print("365会议室邮箱为空");
        }
        // With no mailbox configured, the method returns a fresh future that it never completes
        // itself, so a caller waiting on it gets neither a value nor an exception from here.
        return new CompletableFuture<>();
    }

    /**
     * Adds the current page to the shared list and, while a next link exists, fetches that page
     * and recurses through thenCompose, so pages load one after another. For example, three pages
     * of ten events take three requests and complete with 30 events. If any page request fails,
     * the whole returned future fails.
     */
    private CompletableFuture<List<Event>> processPage(EventCollectionPage currentPage,
                                                       final List<Event> allEvents,
                                                       final List<Option> options) {
        allEvents.addAll(currentPage.getCurrentPage());

        EventCollectionRequestBuilder nextPage = currentPage.getNextPage();

        if (nextPage != null) {
            return nextPage.buildRequest(options)
                    .getAsync()
                    .thenCompose(nextQ -> processPage(nextQ, allEvents, options));
        } else {
            // No more pages of event
            return CompletableFuture.completedFuture(allEvents);
        }
    }
}

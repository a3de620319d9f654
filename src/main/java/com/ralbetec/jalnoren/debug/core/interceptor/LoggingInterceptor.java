/*
 * Fills one HttpGroup per call. Method and URL go to the logger's startHttp before the request
 * proceeds, then the status code and the body go to endHttp on that same object.
 */
package com.ralbetec.jalnoren.debug.core.interceptor;

import com.ralbetec.jalnoren.debug.core.bean.HttpGroup;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tells its logger of each request before it goes out and again once it is answered.
 */
public class LoggingInterceptor implements Interceptor {

    /**
     * 1 MiB (1024 × 1024 bytes); a longer body is cut to this many bytes in the logged copy.
     */
    private static final long MAX_BODY = 1024 * 1024;

    private final Logger logger;

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpGroup group = new HttpGroup();
        group.method = request.method();
        group.url = request.url().toString();
        logger.startHttp(group);
        // If proceed throws, the exception propagates and endHttp is never called for this group.
        Response response = chain.proceed(request);
        group.code = response.code();
        // peekBody copies the bytes without consuming the response, so the caller can still read
        // the body.
        group.responseBody = response.peekBody(MAX_BODY).string();
        logger.endHttp(group);
        return response;
    }

    public interface Logger {

        void startHttp(HttpGroup bean);

        void endHttp(HttpGroup bean);
    }
}

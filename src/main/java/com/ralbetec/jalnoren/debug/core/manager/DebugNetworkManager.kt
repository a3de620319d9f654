/*
 * Collects HTTP traffic for debugging. The interceptor from getLoggingInterceptor, or the Logger
 * from getLogger, stores each HttpGroup in logs when a request starts. It also forwards start and
 * end events to every listener registered through addLogger and removeLogger.
 */
package com.ralbetec.jalnoren.debug.core.manager

import com.ralbetec.jalnoren.debug.core.bean.HttpGroup
import com.ralbetec.jalnoren.debug.core.interceptor.LoggingInterceptor
import com.ralbetec.jalnoren.debug.core.interceptor.LoggingInterceptor.Logger
import okhttp3.OkHttpClient
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

object DebugNetworkManager {
    /**
     * The list is synchronized because records arrive from network threads. It only grows, since
     * nothing in this object removes entries.
     */
    var logs : MutableList<HttpGroup> = Collections.synchronizedList(LinkedList<HttpGroup>())
    /**
     * Copy-on-write lets the loops iterate over a snapshot while listeners are added or removed
     * concurrently.
     */
    private val loggers : MutableList<Logger> = CopyOnWriteArrayList()

    fun addLoggingInterceptor(builder: OkHttpClient.Builder) {
        builder.addInterceptor(getLoggingInterceptor())
    }

    fun getLoggingInterceptor() : LoggingInterceptor {
        return LoggingInterceptor(object : Logger {
            override fun startHttp(bean: HttpGroup) {
                try {
                    // Only the start event records the bean, so endHttp forwards the same
                    // HttpGroup without adding it again.
                    logs.add(bean)
                    for (logger in loggers) {
                        logger.startHttp(bean)
                    }
                } catch (e: Exception) {
                    // An exception from one listener ends the loop, so later listeners miss that
                    // event; it is printed instead of propagating into the request.
                    e.printStackTrace()
                }
            }

            override fun endHttp(bean: HttpGroup) {
                try {
                    for (logger in loggers) {
                        logger.endHttp(bean)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }


    fun addLogger(logger: Logger) {
        loggers.add(logger)
    }

    fun removeLogger(logger: Logger?) {
        loggers.remove(logger)
    }


    fun getLogger() : Logger {
        return object : Logger {
            override fun startHttp(bean: HttpGroup) {
               try {
                   logs.add(bean)
                   for (logger in loggers) {
                       logger.startHttp(bean)
                   }
               } catch (e: Exception) {
                   e.printStackTrace()
               }
            }

            override fun endHttp(bean: HttpGroup) {
                try {
                    for (logger in loggers) {
                        logger.endHttp(bean)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

}

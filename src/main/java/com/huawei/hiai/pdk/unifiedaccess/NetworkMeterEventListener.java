/*
 * Times each phase of OkHttp calls and logs the phases as millisecond offsets from the start of
 * the call. callStart creates a NetMeter for the Call in a concurrent map, each later lifecycle
 * event looks that meter up and stamps the current wall-clock time into it, and callEnd stamps the
 * end, logs the last path segment of the request URL together with the offsets, and removes the
 * entry. Events for a Call that callStart never registered, or that callEnd has already removed,
 * find no meter and are ignored, so callStart has to run first for any timing to be kept.
 */
package com.huawei.hiai.pdk.unifiedaccess;

import com.huawei.hiai.pdk.utils.HiAILog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 处理生命周期回调的event
 *
 */
public class NetworkMeterEventListener extends EventListener {
    private static final String TAG = "NetworkMeterEventListener";
    /**
     * Initial capacity of timeMap, not a limit; the map grows as more calls run at once.
     */
    private static final int EVENT_TYPE_DEFAULT_SIZE = 4;
    private static final long CLEAN_TIME = 60 * 1000;

    /**
     * Keyed by Call so overlapping requests keep separate timings; ConcurrentHashMap lets events
     * for different calls arrive on different threads without external locking.
     */
    private Map<Call, NetMeter> timeMap = new ConcurrentHashMap<>(EVENT_TYPE_DEFAULT_SIZE);

    @Override
    public void callStart(Call call) {
        // A null call is never stored, so all of its later events fall through getNetMeter as
        // empty.
        if (call == null) {
            return;
        }
        final NetMeter netMeter = new NetMeter();
        // Must run before any other setter because it resets every other timestamp relative to
        // this one.
        netMeter.setCallStart(System.currentTimeMillis());
        // A second callStart for the same Call replaces the earlier meter and its timings.
        timeMap.put(call, netMeter);
        startTimer(call);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        getNetMeter(call).ifPresent(netMeter -> netMeter.setDnsStart(System.currentTimeMillis()));
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        getNetMeter(call).ifPresent(netMeter -> netMeter.setDnsEnd(System.currentTimeMillis()));
        // Logs each non-null host address followed by a space, so the bracketed list ends in a
        // space; a null or empty list logs nothing while the DNS end time is still recorded.
        if (inetAddressList != null && !inetAddressList.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (InetAddress ipAddress : inetAddressList) {
                if (ipAddress == null) {
                    continue;
                }
                stringBuilder.append(ipAddress.getHostAddress());
                stringBuilder.append(" ");
            }

            HiAILog.d(TAG, "domainName = " + domainName + " hostAddress = [" + stringBuilder.toString() + "]");
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        getNetMeter(call).ifPresent(netMeter -> netMeter.setConnectStart(System.currentTimeMillis()));
    }

    @Override
    public void secureConnectStart(Call call) {
        getNetMeter(call).ifPresent(netMeter -> netMeter.setSecureConnectStart(System.currentTimeMillis()));
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        getNetMeter(call).ifPresent(netMeter -> netMeter.setSecureConnectEnd(System.currentTimeMillis()));
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        getNetMeter(call).ifPresent(netMeter -> netMeter.setConnectEnd(System.currentTimeMillis()));
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        getNetMeter(call).ifPresent(netMeter -> netMeter.setConnectionAcquired(System.currentTimeMillis()));
    }

    @Override
    public void requestHeadersStart(Call call) {
        getNetMeter(call).ifPresent(netMeter -> netMeter.setRequestHeadersStart(System.currentTimeMillis()));
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        getNetMeter(call).ifPresent(netMeter -> netMeter.setRequestHeadersEnd(System.currentTimeMillis()));
    }

    @Override
    public void requestBodyStart(Call call) {
        getNetMeter(call).ifPresent(netMeter -> netMeter.setRequestBodyStart(System.currentTimeMillis()));
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        getNetMeter(call).ifPresent(netMeter -> netMeter.setRequestBodyEnd(System.currentTimeMillis()));
    }

    @Override
    public void responseHeadersStart(Call call) {
        getNetMeter(call).ifPresent(netMeter -> netMeter.setResponseHeadersStart(System.currentTimeMillis()));
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        getNetMeter(call).ifPresent(netMeter -> netMeter.setResponseHeadersEnd(System.currentTimeMillis()));
    }

    @Override
    public void responseBodyStart(Call call) {
        getNetMeter(call).ifPresent(netMeter -> netMeter.setResponseBodyStart(System.currentTimeMillis()));
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        getNetMeter(call).ifPresent(netMeter -> netMeter.setResponseBodyEnd(System.currentTimeMillis()));
    }

    @Override
    public void callEnd(Call call) {
        // The end time is stamped before printing so the callEnd offset appears in the log line.
        getNetMeter(call).ifPresent(netMeter -> netMeter.setCallEnd(System.currentTimeMillis()));
        printAndRemoveNetMeter(call);
    }

    private void printAndRemoveNetMeter(Call call) {
        if (call == null) {
            return;
        }
        // Only a tracked call is logged and removed; a repeated callEnd finds no entry and does
        // nothing.
        if (timeMap.containsKey(call)) {
            printNetMeterInfo(call);
            timeMap.remove(call);
        }
    }

    private Optional<HttpUrl> getHttpUrl(Call call) {
        // Null-safe chain: empty when the call, its request or the request URL is null.
        return Optional.ofNullable(Optional.ofNullable(call)
            .map(Call::request)
            .map(Request::url)
            .orElse(null));
    }

    /**
     * Get timer info safely
     *
     * @param call Call object
     * @return Optional<NetMeter>
     */
    private Optional<NetMeter> getNetMeter(Call call) {
        if (call == null) {
            return Optional.empty();
        }

        // check if timeMap has key does not need to lock
        NetMeter netMeter = null;
        // Returns empty for calls never registered or already removed, which is what makes late or
        // stray events harmless.
        if (timeMap.containsKey(call)) {
            netMeter = timeMap.get(call);
        }
        return Optional.ofNullable(netMeter);
    }

    private void printNetMeterInfo(Call call) {
        Optional<NetMeter> netMeter = getNetMeter(call);
        Optional<HttpUrl> httpUrl = getHttpUrl(call);
        // Nothing is logged unless both the meter and the URL exist.
        if (netMeter.isPresent() && httpUrl.isPresent()) {
            NetMeter item = netMeter.get();
            HttpUrl url = httpUrl.get();
            // Reduces the path to its last segment: "/v1/access/" loses the trailing slash to give
            // "/v1/access", and the text after the last slash gives "access"; "/" ends up as "".
            String type = "";
            try {
                type = url.encodedPath();
                if (type.endsWith("/")) {
                    type = type.substring(0, type.length() - 1);
                }
                int index = type.lastIndexOf("/");
                if (index >= 0) {
                    type = type.substring(index + 1);
                }
            } catch (IndexOutOfBoundsException e) {
                HiAILog.i(TAG, "IndexOutOfBoundsException for httpurl");
            }

            // Offsets come from NetMeter.toString, so phases that never fired show -1.
            HiAILog.i(TAG, "requestType = " + type + " latency -> " + item.toString());
        }
    }

    private void startTimer(Call call) {
        if (call == null) {
            return;
        }
        // The task logs and drops the entry only if the call is still tracked, so it has no effect
        // after callEnd has removed it.
        Runnable task = () -> {
            if (timeMap.containsKey(call)) {
                printAndRemoveNetMeter(call);
            }
        };
    }

    /**
     * Plain mutable timestamps in epoch milliseconds with no synchronisation; each instance is
     * written through the listener callbacks of its single Call.
     */
    private static class NetMeter {
        private long callStart;
        private long dnsStart;
        private long dnsEnd;
        private long connectStart;
        private long secureConnectStart;
        private long secureConnectEnd;
        private long connectEnd;
        private long connectionAcquired;
        private long requestHeadersStart;
        private long requestHeadersEnd;
        private long requestBodyStart;
        private long requestBodyEnd;
        private long responseHeadersStart;
        private long responseHeadersEnd;
        private long responseBodyStart;
        private long responseBodyEnd;
        private long callEnd;

        public void setCallStart(long callStart) {
            this.callStart = callStart;

            // init all other value
            this.dnsStart = callStart - 1;
            this.dnsEnd = callStart - 1;
            this.connectStart = callStart - 1;
            this.secureConnectStart = callStart - 1;
            this.secureConnectEnd = callStart - 1;
            this.connectEnd = callStart - 1;
            this.connectionAcquired = callStart - 1;
            this.requestHeadersStart = callStart - 1;
            this.requestHeadersEnd = callStart - 1;
            this.requestBodyStart = callStart - 1;
            this.requestBodyEnd = callStart - 1;
            this.responseHeadersStart = callStart - 1;
            this.responseHeadersEnd = callStart - 1;
            this.responseBodyStart = callStart - 1;
            this.responseBodyEnd = callStart - 1;
            this.callEnd = callStart - 1;
        }

        /**
         * If an event fires more than once for a call, the setter overwrites the value, so the
         * latest time wins.
         */
        public void setDnsStart(long dnsStart) {
            this.dnsStart = dnsStart;
        }

        public void setDnsEnd(long dnsEnd) {
            this.dnsEnd = dnsEnd;
        }

        public void setConnectStart(long connectStart) {
            this.connectStart = connectStart;
        }

        public void setSecureConnectStart(long secureConnectStart) {
            this.secureConnectStart = secureConnectStart;
        }

        public void setSecureConnectEnd(long secureConnectEnd) {
            this.secureConnectEnd = secureConnectEnd;
        }

        public void setConnectEnd(long connectEnd) {
            this.connectEnd = connectEnd;
        }

        public void setConnectionAcquired(long connectionAcquired) {
            this.connectionAcquired = connectionAcquired;
        }

        public void setRequestHeadersStart(long requestHeadersStart) {
            this.requestHeadersStart = requestHeadersStart;
        }

        public void setRequestHeadersEnd(long requestHeadersEnd) {
            this.requestHeadersEnd = requestHeadersEnd;
        }

        public void setRequestBodyStart(long requestBodyStart) {
            this.requestBodyStart = requestBodyStart;
        }

        public void setRequestBodyEnd(long requestBodyEnd) {
            this.requestBodyEnd = requestBodyEnd;
        }

        public void setResponseHeadersStart(long responseHeadersStart) {
            this.responseHeadersStart = responseHeadersStart;
        }

        public void setResponseHeadersEnd(long responseHeadersEnd) {
            this.responseHeadersEnd = responseHeadersEnd;
        }

        public void setResponseBodyStart(long responseBodyStart) {
            this.responseBodyStart = responseBodyStart;
        }

        public void setResponseBodyEnd(long responseBodyEnd) {
            this.responseBodyEnd = responseBodyEnd;
        }

        public void setCallEnd(long callEnd) {
            this.callEnd = callEnd;
        }

        @Override
        public String toString() {
            // Used by printNetMeterInfo when it builds the log line.
            return createLatencyInfo();
        }

        private String createLatencyInfo() {
            StringBuilder buffer = new StringBuilder();
            // Each value is an offset from callStart: with callStart 1000, dnsStart 1003 and
            // dnsEnd 1010 the text begins "{dnsStart:3,dnsEnd:10,", and any untouched field gives
            // -1.
            buffer.append("{dnsStart:")
                .append(dnsStart - callStart)
                .append(",dnsEnd:")
                .append(dnsEnd - callStart)
                .append(",connStart:")
                .append(connectStart - callStart)
                .append(",sslStart:")
                .append(secureConnectStart - callStart)
                .append(",sslEnd:")
                .append(secureConnectEnd - callStart)
                .append(",connEnd:")
                .append(connectEnd - callStart)
                .append(",connAcquired:")
                .append(connectionAcquired - callStart)
                .append(",reqHeaderStart:")
                .append(requestHeadersStart - callStart)
                .append(",reqHeaderEnd:")
                .append(requestHeadersEnd - callStart)
                .append(",reqBodyStart:")
                .append(requestBodyStart - callStart)
                .append(",reqBodyEnd:")
                .append(requestBodyEnd - callStart)
                .append(",resHeaderStart:")
                .append(responseHeadersStart - callStart)
                .append(",resHeaderEnd:")
                .append(responseHeadersEnd - callStart)
                .append(",resBodyStart:")
                .append(responseBodyStart - callStart)
                .append(",resBodyEnd:")
                .append(responseBodyEnd - callStart)
                .append(",callEnd:")
                .append(callEnd - callStart)
                .append("}");
            return buffer.toString();
        }
    }
}

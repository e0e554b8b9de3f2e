package com.zalteza.zapr.basesdk.net;

/**
 * Told the result of a NetworkRequestWorker's request, on the thread that ran the worker.
 */
public interface NetworkRequestListener {

	void onNetworkRequestComplete(GenericHttpResponse response, GenericHttpRequest request);

	void onNetworkErrorOccurred(NetworkError error, GenericHttpRequest request);
}

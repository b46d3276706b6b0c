/*
 * Routes task and listener callbacks to one of many handlers. An integer kind fixed at
 * construction picks the handler, and target holds the object that kind acts on. handleResult
 * turns a completed task into an Outcome carrying either a mapped result or a Failure, then passes
 * it to the target's reply callback. dispatch forwards plain success values, onFailure reports a
 * location error, and run closes a resource. Two further methods use target differently:
 * retryWithFidReset retries a token fetch after deleting a cached data file, and upload posts a
 * gzip-compressed JSON batch over HTTP and reads back the result. Every branch casts target
 * without checking, so kind and target must agree.
 */
package unnamed;

import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import androidx.credentials.playservices.HiddenActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class CallbackDispatcher implements SuccessListener, FailureListener, CompleteListener, TaskContinuation, RunnableTask {
    /**
     * Selects the branch taken in dispatch and handleResult. A kind with no matching case falls to
     * the default branch of each switch, so an unexpected kind is handled as that default rather
     * than rejected.
     */
    public final int kind;
    /**
     * Cast to a different type for each kind and each method. A mismatch shows up only as a
     * ClassCastException when the callback fires.
     */
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }


    /**
     * Used for every kind: it never reads kind. It casts target to LocationResultCallback, logs a
     * fixed message and reports error code 2, so the exception itself is not passed on.
     */
    @Override
    public void onFailure(Exception exception) {
        LocationResultCallback listener = (LocationResultCallback) this.target;
        Log.e("Geolocator", "Error trying to get last the last known GPS location");
        listener.onError(2);
    }


    /**
     * Forwards a success value to target, which is cast according to kind; nothing is returned to
     * the caller.
     */
    @Override
    public void dispatch(Object value) {
        switch (kind) {
            case 21: {
                Reloader reloader = (Reloader) target;
                SettingsResponse result = (SettingsResponse) value;
                // The reload uses the reloader's own state, not the response value passed in.
                reloader.reload(reloader.state);
                return;
            }
            case 22:
                ((LocationResultCallback) target).onLocation((Location) value);
                return;
            case 25: {
                ValueConsumer consumer = (ValueConsumer) target;
                // Reading the static field makes sure HiddenActivity is initialized
                int ignored = HiddenActivity.p;
                consumer.consume(value);
                return;
            }
            // Kinds 26 and 27 and every unlisted kind take exactly the same path as kind 25.
            case 26: {
                ValueConsumer consumer = (ValueConsumer) target;
                int ignored = HiddenActivity.p;
                consumer.consume(value);
                return;
            }
            case 27: {
                ValueConsumer consumer = (ValueConsumer) target;
                int ignored = HiddenActivity.p;
                consumer.consume(value);
                return;
            }
            default: {
                ValueConsumer consumer = (ValueConsumer) target;
                int ignored = HiddenActivity.p;
                consumer.consume(value);
                return;
            }
        }
    }

    /**
     * Each branch checks isSuccessful before reading getResult, and replies exactly once. On
     * failure most branches run getException through ErrorMapper into a PlatformError wrapped in
     * Failure. The default branch instead reports through a PendingCall handler.
     */
    @Override
    public void handleResult(TaskHandle completedTask) {
        UnitValue unitValue = UnitValue.INSTANCE;
        // Starts true and is cleared only in the default branch, when neither GPS nor network is
        // reported usable.
        boolean anyUsable = true;
        switch (kind) {
            case 1: {
                ReplyCallback callback = (ReplyCallback) target;
                // Reading the static field makes sure AuthRegistry is initialized
                HashMap registry = AuthRegistry.registry;
                if (completedTask.isSuccessful()) {
                    List items = ((ListResult) completedTask.getResult()).items;
                    // A null item list becomes EmptyItems.INSTANCE, so a successful reply never
                    // carries null here.
                    Object result = items != null ? ListConverter.convert(items) : EmptyItems.INSTANCE;
                    callback.reply(new Outcome(result));
                } else {
                    callback.reply(new Outcome(new Failure(ErrorMapper.toPlatformError(completedTask.getException()))));
                }
                return;
            }
            case 2: {
                ReplyCallback callback = (ReplyCallback) target;
                HashMap registry = AuthRegistry.registry;
                if (completedTask.isSuccessful()) {
                    ActionCodeResult codeResult = (ActionCodeResult) completedTask.getResult();
                    int operation = codeResult.operation;
                    ActionOperation actionOperation;
                    // Operation codes map as 0 reset, 1 verify email, 2 recover email, 4 sign-in,
                    // 5 verify and change, and 6 revert second factor. Code 3 and any other value
                    // become UNKNOWN.
                    if (operation == 0) {
                        actionOperation = ActionOperation.PASSWORD_RESET;
                    } else if (operation == 1) {
                        actionOperation = ActionOperation.VERIFY_EMAIL;
                    } else if (operation == 2) {
                        actionOperation = ActionOperation.RECOVER_EMAIL;
                    } else if (operation == 4) {
                        actionOperation = ActionOperation.EMAIL_SIGN_IN;
                    } else if (operation == 5) {
                        actionOperation = ActionOperation.VERIFY_AND_CHANGE_EMAIL;
                    } else if (operation == 6) {
                        actionOperation = ActionOperation.REVERT_SECOND_FACTOR_ADDITION;
                    } else {
                        actionOperation = ActionOperation.UNKNOWN;
                    }
                    ActionData data = codeResult.data;
                    ActionDetails details;
                    // Operations 0 and 1 with data present use data's email with type 2.
                    // Operations 2 and 5 take email and type from EmailActionData. Everything
                    // else, including 0 or 1 with null data, gets a null email and type 3. For
                    // example, operation 1 with data gives ActionDetails(email, 2), while
                    // operation 6 gives ActionDetails(null, 3).
                    if (data == null || (operation != 1 && operation != 0)) {
                        if (operation == 2 || operation == 5) {
                            details = new ActionDetails(((EmailActionData) data).email, ((EmailActionData) data).type);
                        } else {
                            details = new ActionDetails(null, 3);
                        }
                    } else {
                        details = new ActionDetails(data.getEmail(), 2);
                    }
                    callback.reply(new Outcome(new ActionCodeInfo(actionOperation, details)));
                } else {
                    callback.reply(new Outcome(new Failure(ErrorMapper.toPlatformError(completedTask.getException()))));
                }
                return;
            }
            case 3: {
                ReplyCallback callback = (ReplyCallback) target;
                HashMap registry = AuthRegistry.registry;
                if (completedTask.isSuccessful()) {
                    String value = (String) completedTask.getResult();
                    // A null string result is replied as an empty string, so the receiver never
                    // sees null on success.
                    callback.reply(new Outcome(value == null ? "" : value));
                } else {
                    callback.reply(new Outcome(new Failure(ErrorMapper.toPlatformError(completedTask.getException()))));
                }
                return;
            }
            case 4: {
                ResultReply callback = (ResultReply) target;
                if (completedTask.isSuccessful()) {
                    callback.reply(new Outcome(AuthMapper.toMessage((AuthResultData) completedTask.getResult())));
                } else {
                    callback.reply(new Outcome(new Failure(ErrorMapper.toPlatformError(completedTask.getException()))));
                }
                return;
            }
            case 5: {
                ResultReply callback = (ResultReply) target;
                if (completedTask.isSuccessful()) {
                    callback.reply(new Outcome(AuthMapper.toMessage((AuthResultData) completedTask.getResult())));
                    return;
                }
                Exception exception = completedTask.getException();
                // Only this kind inspects the failure message. When it contains the
                // unlinked-provider text, the reply is a NO_SUCH_PROVIDER error with that same
                // message instead of the generic mapping. A null exception or null message falls
                // through to ErrorMapper.
                if (((exception != null ? exception.getMessage() : null) != null) && TextMatcher.contains(exception.getMessage(), "User was not linked to an account with the given provider.")) {
                    callback.reply(new Outcome(new Failure(new PlatformError("NO_SUCH_PROVIDER", "User was not linked to an account with the given provider.", null))));
                    return;
                } else {
                    callback.reply(new Outcome(new Failure(ErrorMapper.toPlatformError(exception))));
                    return;
                }
            }
            case 6: {
                ResultReply callback = (ResultReply) target;
                if (completedTask.isSuccessful()) {
                    callback.reply(new Outcome(AuthMapper.toMessage((AuthResultData) completedTask.getResult())));
                } else {
                    callback.reply(new Outcome(new Failure(ErrorMapper.toPlatformError(completedTask.getException()))));
                }
                return;
            }
            // Kinds 7, 9, 10, 14, 17 and 18 reply with the UnitValue singleton on success and
            // carry no data.
            case 7: {
                ReplyCallback callback = (ReplyCallback) target;
                if (completedTask.isSuccessful()) {
                    callback.reply(new Outcome(unitValue));
                } else {
                    callback.reply(new Outcome(new Failure(ErrorMapper.toPlatformError(completedTask.getException()))));
                }
                return;
            }
            case 8: {
                ResultReply callback = (ResultReply) target;
                if (completedTask.isSuccessful()) {
                    callback.reply(new Outcome(AuthMapper.toMessage((AuthResultData) completedTask.getResult())));
                } else {
                    callback.reply(new Outcome(new Failure(ErrorMapper.toPlatformError(completedTask.getException()))));
                }
                return;
            }
            case 9: {
                ResultReply callback = (ResultReply) target;
                if (completedTask.isSuccessful()) {
                    callback.reply(new Outcome(unitValue));
                } else {
                    callback.reply(new Outcome(new Failure(ErrorMapper.toPlatformError(completedTask.getException()))));
                }
                return;
            }
            case 10: {
                ResultReply callback = (ResultReply) target;
                if (completedTask.isSuccessful()) {
                    callback.reply(new Outcome(unitValue));
                } else {
                    callback.reply(new Outcome(new Failure(ErrorMapper.toPlatformError(completedTask.getException()))));
                }
                return;
            }
            case 11: {
                ResultReply callback = (ResultReply) target;
                if (completedTask.isSuccessful()) {
                    callback.reply(new Outcome(AuthMapper.toMessage((AuthResultData) completedTask.getResult())));
                } else {
                    callback.reply(new Outcome(new Failure(ErrorMapper.toPlatformError(completedTask.getException()))));
                }
                return;
            }
            case 12: {
                // Unlike the other kinds, the raw exception is wrapped without going through
                // ErrorMapper. A missing exception is replaced by a generic one, so Failure never
                // holds null.
                TaskReply callback = (TaskReply) target;
                if (completedTask.isSuccessful()) {
                    callback.reply(new Outcome(completedTask.getResult()));
                    return;
                }
                Exception exception = completedTask.getException();
                if (exception == null) {
                    exception = new Exception("Unknown error");
                }
                callback.reply(new Outcome(new Failure(exception)));
                return;
            }
            // Reached by kind 13 and any unlisted kind. target is a PendingCall whose handler gets
            // success(true) if GPS or network is usable, success(false) if neither is, and error
            // code 3 when the task failed or returned no response.
            default: {
                if (completedTask.isSuccessful()) {
                    SettingsResponse response = (SettingsResponse) completedTask.getResult();
                    if (response != null) {
                        SettingsStates states = response.result.states;
                        // A missing states object counts as both providers unusable, which leads
                        // to success(false).
                        boolean gpsUsable = states != null ? states.gpsUsable : false;
                        boolean networkUsable = states != null ? states.networkUsable : false;
                        if (!gpsUsable && !networkUsable) {
                            anyUsable = false;
                        }
                        ((PendingCall) target).handler.success(anyUsable);
                        return;
                    }
                    ((PendingCall) target).handler.error(ErrorCodes.code(3), ErrorCodes.message(3), null);
                    return;
                }
                ((PendingCall) target).handler.error(ErrorCodes.code(3), ErrorCodes.message(3), null);
                return;
            }
            case 14: {
                ResultReply callback = (ResultReply) target;
                if (completedTask.isSuccessful()) {
                    callback.reply(new Outcome(unitValue));
                } else {
                    callback.reply(new Outcome(new Failure(ErrorMapper.toPlatformError(completedTask.getException()))));
                }
                return;
            }
            case 15: {
                ResultReply callback = (ResultReply) target;
                if (completedTask.isSuccessful()) {
                    ResolverEntry resolver = (ResolverEntry) completedTask.getResult();
                    // A fresh random UUID is the key in the shared resolver map, and the caller
                    // gets only that id back to look the resolver up later. This code only ever
                    // adds to the map.
                    String uuid = UUID.randomUUID().toString();
                    ResolverStore.resolvers.put(uuid, resolver);
                    callback.reply(new Outcome(new ResolverIdMessage(uuid)));
                } else {
                    callback.reply(new Outcome(new Failure(ErrorMapper.toPlatformError(completedTask.getException()))));
                }
                return;
            }
            case 16: {
                ResultReply callback = (ResultReply) target;
                if (completedTask.isSuccessful()) {
                    callback.reply(new Outcome(AuthMapper.toMessage((AuthResultData) completedTask.getResult())));
                } else {
                    callback.reply(new Outcome(new Failure(ErrorMapper.toPlatformError(completedTask.getException()))));
                }
                return;
            }
            case 17: {
                ResultReply callback = (ResultReply) target;
                if (completedTask.isSuccessful()) {
                    callback.reply(new Outcome(unitValue));
                } else {
                    callback.reply(new Outcome(new Failure(ErrorMapper.toPlatformError(completedTask.getException()))));
                }
                return;
            }
            case 18: {
                ResultReply callback = (ResultReply) target;
                if (completedTask.isSuccessful()) {
                    callback.reply(new Outcome(unitValue));
                } else {
                    callback.reply(new Outcome(new Failure(ErrorMapper.toPlatformError(completedTask.getException()))));
                }
                return;
            }
            case 19: {
                ResultReply callback = (ResultReply) target;
                if (completedTask.isSuccessful()) {
                    SecretEntry secret = (SecretEntry) completedTask.getResult();
                    // Stored in the shared map keyed by secretKey, so a later secret with the same
                    // key replaces the earlier one. The reply copies interval, code length,
                    // deadline, algorithm and key.
                    SecretStore.secrets.put(secret.secretKey, secret);
                    callback.reply(new Outcome(new SecretMessage(secret.intervalSeconds, secret.codeLength, secret.deadline, secret.hashAlgorithm, secret.secretKey)));
                } else {
                    callback.reply(new Outcome(new Failure(ErrorMapper.toPlatformError(completedTask.getException()))));
                }
                return;
            }
        }
    }

    /**
     * Returns a successful task unchanged, and returns other failures as is. A failed task whose
     * message contains FID_ALREADY_USED: instead triggers deleting the installations data file and
     * starting a new fetch, whose task is returned in place of the original.
     */
    public Object retryWithFidReset(TaskHandle task) {
        TokenFetcher fetcher = (TokenFetcher) this.target;
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            if (exception != null && !TextUtils.isEmpty(exception.getMessage()) && exception.getMessage().contains("FID_ALREADY_USED:")) {
                Log.w("FirebaseMessaging", "FID_ALREADY_USED Detected. Retrying with FID cache clearing!");
                ((InstallationsImpl) fetcher.installations).persistence.getDataFile().delete();
                return fetcher.fetch();
            }
        }
        return task;
    }

    /**
     * Returns 500 when the connection cannot be opened and 400 when writing or encoding the body
     * fails. Any other non-200 status comes back as is. Status 301, 302 or 307 comes back with the
     * Location URL, and 200 comes back with the next-request delay parsed from the body.
     */
    public HttpResult upload(UploadRequest request) throws IOException {
        CctBackend backend = (CctBackend) this.target;
        URL url = request.url;
        String tag = TransportLog.tag("CctTransportBackend");
        // The URL is logged only when info logging is enabled for the tag.
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend instance.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed automatically, so 301, 302 and 307 reach the status check
        // below and are reported with their Location.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        // Declares gzip because the body below is always written through a GZIPOutputStream.
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        // The API key header is added only when the request carries one.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // The request body is written as gzip-compressed JSON
        try (OutputStream stream = connection.getOutputStream();
             GZIPOutputStream gzipStream = new GZIPOutputStream(stream)) {
            LogBatch batch = request.body;
            JsonEncoderConfig config = backend.encoder.config;
            // The writer must be flushed before the try block ends. The resources then close in
            // reverse order, so the gzip stream writes its trailer before the connection stream
            // closes, and without the flush buffered JSON would be lost.
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipStream));
            JsonEncodingWriter jsonWriter = new JsonEncodingWriter(bufferedWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            jsonWriter.add(batch);
            jsonWriter.finish();
            jsonWriter.output.flush();
        } catch (ConnectException | UnknownHostException e) {
            TransportLog.error(e, "CctTransportBackend", "Couldn't open connection, returning with 500");
            return new HttpResult(500, null, 0L);
        } catch (EncodeFailedException | IOException e) {
            TransportLog.error(e, "CctTransportBackend", "Couldn't encode request, returning with 400");
            return new HttpResult(400, null, 0L);
        }
        // Blocks until the server responds, after the request body has been fully sent and closed.
        int responseCode = connection.getResponseCode();
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Status Code: %d", responseCode));
        }
        TransportLog.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
        // Only 301, 302 and 307 count as redirects. Other 3xx codes fall into the non-200 path and
        // return with no URL.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return new HttpResult(responseCode, null, 0);
            }
            try (InputStream inputStream = connection.getInputStream();
                 InputStream bodyStream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                // Of the parsed response, only nextRequestMillis is kept. The URL is null because
                // no redirect applies.
                return new HttpResult(responseCode, null, ResponseParser.parse(new BufferedReader(new InputStreamReader(bodyStream))).nextRequestMillis);
            }
        } else {
            String headerField = connection.getHeaderField("Location");
            // A redirect result carries the Location header as a URL and a zero delay.
            return new HttpResult(responseCode, new URL(headerField), 0L);
        }
    }

    /**
     * Ignores kind and closes target, which must be a CloseableResource whenever this dispatcher
     * is run as a task.
     */
    @Override
    public void run() {
        ((CloseableResource) this.target).close();
    }
}

/*
 * Bundles many unrelated callbacks behind one class. The int type picks the role an instance
 * plays, and target holds the object that role acts on, cast inside each method. Constructors set
 * both fields. n, c, onSuccess and y branch on type; every other method assumes a matching target
 * and throws ClassCastException if given another kind. The roles include RTSP header building and
 * loader callbacks, call-driven audio setup and teardown, camera image-to-JPEG processing,
 * feature-combination search, codec adapter choice, profile-install result logging and message
 * forwarding, so each method must be called on an instance built for it.
 */
package app.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.log.L;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;
import androidx.camera.core.internal.utils.ImageUtil$CodecFailedException;
import androidx.media3.exoplayer.rtsp.RtspMediaSource$RtspPlaybackException;
import androidx.media3.exoplayer.rtsp.RtspMediaSource$RtspUdpUnsupportedTransportException;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.valvirex.sdk.otf.NemoSDK;
import com.google.common.collect.ImmutableList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.BindException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.audio.AudioCapture;
import app.audio.AudioFocusListener;
import app.audio.AudioFocusManager;
import app.audio.AudioHandler;
import app.audio.AudioPlayer;
import app.audio.AudioTrackingTask;
import app.audio.HeadsetManager;
import app.callback.RecordingCallback;
import app.plugin.BackgroundServicePlugin;

public final class MultiTypeHandler implements n0.c_2, d3.c_2, d5.c_2, e3.k_2, o8.d_2, o8.f_2, q3.j, m3.u0_2, o8.o_2 {
	/**
	 * Selects the role. Constructors assign 11, 18, 19, 23, 27, 28 or a caller-given kind, and n,
	 * c, onSuccess and y branch on it.
	 */
	public int type;
	/**
	 * Role-specific object whose runtime type must match what the called method casts it to. The
	 * (int, boolean) constructor leaves it null.
	 */
	public Object target;

	public MultiTypeHandler(boolean z2) {
		this.type = 11;
		this.target = new AtomicBoolean(z2);
	}

	public MultiTypeHandler(List list) {
		this.type = 23;
		this.target = ImmutableList.p(list);
	}

	public MultiTypeHandler(androidx.recyclerview.widget.n0_2 source) {
		this.type = 27;
		this.target = new o4.d_2(source);
	}

	public MultiTypeHandler(Object obj, int kind) {
		this.type = kind;
		this.target = obj;
	}

	public MultiTypeHandler(j0.a0_2 cameraInfo) {
		type = 18;
		this.target = cameraInfo;
	}

	/**
	 * Kind 19 gets the builder that addHeader writes into, 28 gets a LinkedHashMap in access order
	 * (third argument true), and any other kind gets an a9.h0_2(8).
	 */
	public MultiTypeHandler(int kind) {
		this.type = kind;
		switch (kind) {
			case 19:
				this.target = new com.google.common.collect.q_2();
				return;
			case 28:
				this.target = new LinkedHashMap(0, 0.75f, true);
				return;
			default:
				this.target = new a9.h0_2(8);
				return;
		}
	}

	public MultiTypeHandler(int kind, boolean dummy) {
		this.type = kind;
	}

	/**
	 * Builds a header set on the kind-19 builder. User-Agent and CSeq are always added, and
	 * Session only when sessionId is non-null; cSeq 5 is stored as the text "5".
	 */
	public MultiTypeHandler(String userAgent, String sessionId, int cSeq) {
		this(19);
		addHeader("User-Agent", userAgent);
		addHeader("CSeq", String.valueOf(cSeq));
		if (sessionId != null) {
			addHeader("Session", sessionId);
		}
	}

	private final void handleError(Throwable ex) {
	}

	/**
	 * Produces a JPEG packet that covers only the crop rect, with Exif parsed from the new bytes
	 * and a transform matrix adjusted to the cropped origin.
	 */
	public static t0.b_2 convertYuvToJpeg(i0.b_2 input) throws ImageCaptureException {
		t0.b_2 packet = input.a;
		d1_2 image = (d1_2) packet.a;
		Rect rect = packet.e;
		byte[] bArr;
		try {
			// A codec failure is rethrown as ImageCaptureException, so callers of processImage see
			// a single exception type for encode errors.
			bArr = l0.o_2.G(image, rect, input.b, packet.f);
		} catch (ImageUtil$CodecFailedException e) {
			throw new ImageCaptureException("Failed to encode the image to JPEG.", e);
		}
		l0.g_2 exif;
		try {
			// Exif is parsed back from the freshly encoded bytes, and an IOException while parsing
			// is wrapped the same way.
			exif = new l0.g_2(new h2.h_2(new ByteArrayInputStream(bArr)));
		} catch (IOException e2) {
			throw new ImageCaptureException("Failed to extract Exif from YUV-generated JPEG", e2);
		}
		// Size and rect are rebuilt at the origin and the matrix is shifted by the crop's top-left
		// corner. For example, a crop of (100,50)-(740,530) yields size 640x480, rect
		// (0,0,640,480) and postTranslate(-100,-50).
		android.util.Size size = new android.util.Size(rect.width(), rect.height());
		Rect rect2 = new Rect(0, 0, rect.width(), rect.height());
		Matrix matrix = packet.g;
		RectF rectF = l0.r_2.a;
		Matrix matrix2 = new Matrix(matrix);
		matrix2.postTranslate(-rect.left, -rect.top);
		return new t0.b_2(bArr, exif, 256, size, rect2, packet.f, matrix2, packet.h);
	}

	/**
	 * Restores a saved value on the x0_2 target while holding the lock on its q field. L() runs
	 * only if a value was saved and it differs from what I() now returns.
	 */
	public void restoreFlashMode() {
		x0_2 capture = (x0_2) this.target;
		synchronized (capture.q) {
			// getAndSet(null) reads and clears the saved value in one step, so a repeated call
			// does nothing until a value is stored again.
			Integer previous = (Integer) capture.q.getAndSet(null);
			if (previous != null && previous.intValue() != capture.I()) {
				capture.L();
			}
		}
	}

	/**
	 * Drives audio for a call. CONNECTED sets up routing, capture, headset events, focus, the
	 * recording callback and a new playback track. DISCONNECTED undoes these steps. Any other
	 * state is ignored.
	 */
	public void onCallStateChanged(String state) {
		AudioHandler handler = (AudioHandler) this.target;
		if ("CALL_STATE_CONNECTED".equals(state)) {
			// The connected flag makes repeated CONNECTED events no-ops, because it is set before
			// any setup step runs.
			if (!handler.connected) {
				handler.connected = true;
				handler.speakerDevice = NemoSDK.getInstance().defaultSpeakerDevice();
				handler.updateAudioRoute();
				// When externalCapture is true, capture is left alone. Otherwise it is restarted
				// from the stored audioSource preference, which is 7 when unset.
				if (!handler.externalCapture) {
					handler.capture.stop();
					AudioCapture capture = handler.capture;
					int audioSource = ((SharedPreferences) ((a0.h_2) handler.config).c).getInt("audioSource", 7);
					capture.init(audioSource);
					handler.capture.start();
				}
				HeadsetManager headsetManager = handler.headsetManager;
				IntentFilter filter = new IntentFilter("android.intent.action.HEADSET_PLUG");
				filter.addAction("android.media.ACTION_SCO_AUDIO_STATE_UPDATED");
				filter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
				androidx.appcompat.app.q_2 receiver = headsetManager.receiver;
				headsetManager.context.registerReceiver(receiver, filter);
				AudioFocusManager focusManager = handler.focusManager;
				// Audio focus is requested only when focusManager.focused is false. focused
				// becomes true only when requestAudioFocus returns 1; a failed request is just
				// logged.
				if (focusManager.focused) {
					L.w("AudioFocusManager", "requestFocus, current state is focused");
				} else {
					ComponentName mediaButtonReceiver = (ComponentName) focusManager.mediaButtonReceiver;
					AudioManager audioManager = (AudioManager) focusManager.audioManager;
					audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
					if (audioManager.requestAudioFocus((AudioFocusListener) focusManager.focusListener, 0, 2) == 1) {
						L.i("AudioFocusManager", "requestFocus, request focus success");
						focusManager.focused = true;
					} else {
						L.i("AudioFocusManager", "requestFocus, request focus failed");
					}
				}
				handler.idle = false;
				// The callback is created lazily and kept on the handler, so the disconnect branch
				// unregisters this same instance.
				if (handler.recordingCallback == null) {
					handler.recordingCallback = new RecordingCallback(handler, 1);
				}
				RecordingCallback recordingCallback = handler.recordingCallback;
				handler.audioManager.registerAudioRecordingCallback(recordingCallback, null);
				handler.player.stop();
				AudioPlayer player = handler.player;
				Context context = (Context) ((a0.h_2) handler.config).d;
				// Defaults to 48000 and is replaced only when a context, an AudioManager and a
				// non-empty output-rate property all exist. For example, a property of "44100"
				// gives 44100.
				int sampleRate = 48000;
				if (context != null) {
					AudioManager systemService = (AudioManager) context.getSystemService("audio");
					if (systemService != null) {
						String property = systemService.getProperty("android.media.property.OUTPUT_SAMPLE_RATE");
						if (!TextUtils.isEmpty(property)) {
							sampleRate = Integer.parseInt(property);
						}
					}
				}
				L.i("AudioPlay", "AudioPlay config input: streamType=0, sampleRate=" + sampleRate);
				int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, 4, 2);
				// A failed construction is only logged and does not assign audioTrack. The null
				// check below then decides whether playback starts.
				try {
					player.audioTrack = new AudioTrack(new AudioAttributes.Builder().setUsage(1).setContentType(2)
							.setLegacyStreamType(0).build(),
							new AudioFormat.Builder().setSampleRate(sampleRate).setEncoding(2).setChannelMask(4).build(),
							minBufferSize, 1, 0);
					L.i("AudioPlay",
							"AudioPlay config success: minBufferSize = " + minBufferSize + ", sampleRate = "
							+ player.audioTrack.getSampleRate());
				} catch (Exception ex) {
					L.w("AudioPlay", "AudioPlay construct: create audio tracker failed, message is " + ex.getMessage());
				}
				AudioPlayer playback = handler.player;
				if (playback.audioTrack == null) {
					L.w("AudioPlay", "startPlay: audioTracker is null");
				} else {
					L.i("AudioPlay", "startPlay: sampleRate: " + playback.audioTrack.getSampleRate());
					// compareAndSet lets only one play thread start. If tracking is already true,
					// the start is skipped with a warning.
					if (!playback.tracking.compareAndSet(false, true)) {
						L.w("AudioPlay", "startPlay: isAudioTracking value is not expected");
					} else {
						playback.playThread = new Thread(new AudioTrackingTask(playback), "Audio Tracker");
						playback.playThread.start();
					}
				}
			}
		} else if ("CALL_STATE_DISCONNECTED".equals(state) && handler.connected) {
			handler.player.setReader(null);
			handler.player.setListener(null);
			handler.player.setCallback(null);
			handler.player.stop();
			handler.capture.deviceId = "";
			if (!handler.externalCapture) {
				handler.capture.stop();
			}
			handler.headsetManager.unregister();
			handler.focusManager.abandonFocus();
			RecordingCallback recordingCallback = handler.recordingCallback;
			handler.audioManager.unregisterAudioRecordingCallback(recordingCallback);
			handler.idle = true;
			handler.playbackMuted = false;
			handler.muted = false;
			handler.connected = false;
			handler.updateAudioRoute();
		}
	}

	/**
	 * Stores the mute flag on both the handler and its capture. The log shows the capture's old
	 * value before it is overwritten.
	 */
	public void setMute(boolean muted) {
		AudioHandler handler = (AudioHandler) this.target;
		handler.muted = muted;
		AudioCapture capture = handler.capture;
		L.i("AudioCapture", "AudioCapture.setMute from " + capture.muted + " to " + muted);
		capture.muted = muted;
	}

	/**
	 * Returns v2.e_2.f(level, 0, 0, 0). It uses 0 for a null or rejected MIME type and 4 for bmp,
	 * jpeg, png and webp. heif and heic get 4 when r2.u_2.a is at least 26, avif gets 4 when it is
	 * at least 34, and everything else gets 1.
	 */
	public int getImageSupport(final androidx.media3.common.b_2 format) {
		if (format.n == null || !o2.x_2.j(format.n)) {
			return v2.e_2.f(0, 0, 0, 0);
		}
		int support = 1;
		final int level;
		switch (format.n) {
			case "image/heif":
				if (r2.u_2.a >= 26) {
					level = 4;
				} else {
					level = 1;
				}
				support = level;
				return v2.e_2.f(support, 0, 0, 0);
			case "image/bmp":
			case "image/jpeg":
			case "image/png":
			case "image/webp":
				level = 4;
				support = level;
				return v2.e_2.f(support, 0, 0, 0);
			case "image/avif":
				if (r2.u_2.a >= 34) {
					level = 4;
				} else {
					level = 1;
				}
				support = level;
				return v2.e_2.f(support, 0, 0, 0);
			case "image/heic":
				if (r2.u_2.a >= 26) {
					level = 4;
				} else {
					level = 1;
				}
				support = level;
				return v2.e_2.f(support, 0, 0, 0);
			default:
				level = 1;
				support = level;
				return v2.e_2.f(support, 0, 0, 0);
		}
	}

	/**
	 * The unchecked cast to the inferred type parameter lets any Throwable, checked or not, leave
	 * processImage unwrapped. The declared return value is never produced.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
		throw (T) th;
	}

	/**
	 * Type 20 handles load errors for the h3.s_2 target. When period.t is false, the error is
	 * stored in l. A BindException cause is retried. Any other error is stored in m, wrapped with
	 * the loadable's URI text.
	 */
	@Override
	public b5.f_2 n(q3.l_2 loadable, long elapsedMs, long durationMs, IOException error, int errorCount) {
		switch (type) {
			case 20:
				h3.s_2 period = (h3.s_2) target;
				if (!period.t) {
					period.l = error;
				} else if (error.getCause() instanceof BindException) {
					// The post-increment returns q3.n_2.e while v is 0, 1 or 2, which is three
					// retries. The fourth BindException falls through to q3.n_2.f.
					if (period.v++ < 3) {
						return q3.n_2.e;
					}
				} else {
					period.m = new RtspMediaSource$RtspPlaybackException(((h3.e_2) loadable).c.b.toString(), error);
				}
				return q3.n_2.f;
		}
		h3.y_2 owner = (h3.y_2) this.target;
		if (!owner.g) {
			a0.h_2 unused = owner.b;
		}
		return q3.n_2.f;
	}

	@Override
	public final void d(q3.l_2 loadable, long elapsedMs, long durationMs, boolean released) {
	}

	/**
	 * Type 1 runs its t0.i_2 target and type 13 does nothing. Any other type treats obj as an
	 * acquired encoder input buffer and submits it.
	 */
	@Override
	public final void onSuccess(Object obj) {
		switch (type) {
			case 1:
				((t0.i_2) target).run();
				break;
			case 13:
				break;
			default:
				g1.p_2 inputBuffer = (g1.p_2) obj;
				androidx.camera.video.internal.encoder.f_2 encoder = (androidx.camera.video.internal.encoder.f_2) target;
				inputBuffer.b(encoder.q.f0());
				// A set f flag means the buffer was already submitted or canceled, so this
				// callback cannot use it.
				if (inputBuffer.f.get()) {
					throw new IllegalStateException("The buffer is submitted or canceled.");
				}
				inputBuffer.h = true;
				inputBuffer.c();
				// A type-13 handler wrapping this one is attached to the buffer's future d via
				// encoder.h, so any failure is reported through this handler's encoder.
				n0.k_2.a(n0.k_2.f(inputBuffer.d), new MultiTypeHandler(this, 13), encoder.h);
				return;
		}
	}

	/**
	 * Type 13 reads the encoder from the parent handler in target. The default type reports an
	 * acquisition failure with code 0.
	 */
	@Override
	public void y(Throwable error) {
		switch (type) {
			case 1:
				break;
			case 13: {
				MultiTypeHandler parent = (MultiTypeHandler) this.target;
				// CodecException is reported with code 1 and any other throwable with code 0.
				if (error instanceof MediaCodec.CodecException) {
					androidx.camera.video.internal.encoder.f_2 encoder = (androidx.camera.video.internal.encoder.f_2) parent.target;
					MediaCodec.CodecException codecError = (MediaCodec.CodecException) error;
					encoder.b(1, codecError.getMessage(), codecError);
					break;
				}
				((androidx.camera.video.internal.encoder.f_2) parent.target).b(0, error.getMessage(), error);
				break;
			}
			default:
				((androidx.camera.video.internal.encoder.f_2) this.target).b(0, "Unable to acquire InputBuffer.", error);
				return;
		}
	}

	/**
	 * Only "setBGService" has an effect, but result.c(0) is sent for every method name.
	 */
	@Override
	public final void onMethodCall(o8.n_2 call, o8.p_2 result) {
		if (call.a.equals("setBGService")) {
			((BackgroundServicePlugin) target).startBackgroundService();
		}
		((n8.f_2) result).c(0);
	}

	/**
	 * Converts a captured image to a JPEG packet. Format 35 goes through convertYuvToJpeg, 256 and
	 * 4101 keep their bytes through buildJpegImage, and any other format throws.
	 */
	public Object processImage(Object input) throws Exception {
		try {
			i0.b_2 in = (i0.b_2) input;
			t0.b_2 packet = in.a;
			int format = packet.c;
			final d1_2 image = (d1_2) packet.a;
			t0.b_2 result;
			try {
				if (format != 35) {
					if (format == 256 || format == 4101) {
						result = buildJpegImage(in, format);
					} else {
						throw new IllegalArgumentException("Unexpected format: " + format);
					}
				} else {
					result = convertYuvToJpeg(in);
				}
			} catch (Throwable th) {
				// The image is closed on both the success and failure paths, so the returned
				// packet never depends on it staying open.
				image.close();
				throw th;
			}
			image.close();
			return result;
		} catch (Throwable th) {
			throw rethrow(th);
		}
	}

	/**
	 * Copies the JPEG plane into a byte array and returns it with the packet's own Exif, size,
	 * crop, rotation, matrix and capture result, under the given format.
	 */
	public t0.b_2 buildJpegImage(i0.b_2 input, int format) {
		t0.b_2 packet = input.a;
		d1_2 image = (d1_2) packet.a;
		// A non-null quirk enables the trimming path below. When it is null, the whole buffer is
		// copied unchanged.
		IncorrectJpegMetadataQuirk quirk = (IncorrectJpegMetadataQuirk) ((o4.d_2) this.target).c;
		int startIndex = 0;
		byte[] bytes;
		if (quirk != null) {
			ByteBuffer buffer = image.h()[0].b();
			int capacity = buffer.capacity();
			bytes = new byte[capacity];
			((Buffer) buffer).rewind();
			buffer.get(bytes);
			// Segment parsing starts at offset 2, right after the first two bytes. Each segment
			// skips its 2-byte big-endian length plus 2, so bytes FF E1 00 10 at offset 2 move the
			// index to 20.
			int searchIndex = 2;
			int markerIndex = 2;
			while (true) {
				byte marker;
				// Walk the JPEG segments until the start-of-scan marker (FF DA) is reached
				if (markerIndex + 4 <= capacity && (marker = bytes[markerIndex]) == -1) {
					if (marker != -1 || bytes[markerIndex + 1] != -38) {
						markerIndex += ((bytes[markerIndex + 2] & 0xff) << 8 | bytes[markerIndex + 3] & 0xff) + 2;
						continue;
					}
				} else {
					// Segments cannot be parsed: look for a second start-of-image marker (FF D8)
					while (true) {
						int next = searchIndex + 1;
						if (next >= capacity) {
							startIndex = -1;
							break;
						}
						if (bytes[searchIndex] == -1 && bytes[next] == -40) {
							startIndex = searchIndex;
							break;
						}
						searchIndex = next;
					}
					if (startIndex == -1) {
						break;
					}
				}
				// This is reached with startIndex 0 when FF DA was found, or with the offset of a
				// later FF D8. For example, a match at 100 keeps bytes 100 up to limit. startIndex
				// -1 breaks out earlier and keeps the full copy.
				bytes = Arrays.copyOfRange(bytes, startIndex, buffer.limit());
				break;
			}
		} else {
			ByteBuffer buffer = image.h()[0].b();
			bytes = new byte[buffer.capacity()];
			((Buffer) buffer).rewind();
			buffer.get(bytes);
		}
		// The packet must already carry Exif; requireNonNull throws NullPointerException if it
		// does not.
		l0.g_2 exif = packet.b;
		Objects.requireNonNull(exif);
		Size size = packet.d;
		Matrix matrix = packet.g;
		j0.s_2 cameraCaptureResult = packet.h;
		Rect cropRect = packet.e;
		int rotationDegrees = packet.f;
		return new t0.b_2(bytes, exif, format, size, cropRect, rotationDegrees, matrix, cameraCaptureResult);
	}

	@Override
	public d5.i_2 k(o8.l_2 task) {
		g8.i_2 handlerFactory = (g8.i_2) target;
		return handlerFactory.k(task);
	}

	/**
	 * Only type 20 acts. It reacts to a finished loadable of the h3.s_2 target.
	 */
	@Override
	public final void c(q3.l_2 loadable, long elapsedMs, long durationMs) {
		switch (type) {
			case 20:
				break;
			default:
				return;
		}
		final h3.e_2 dataLoadable = (h3.e_2) loadable;
		final h3.s_2 period = (h3.s_2) this.target;
		// When s() is non-zero, a() runs on the first info whose loader's loadable matches, then
		// e.p is set to 1. Otherwise y is called only while w is false, the same guard
		// onPlaybackError uses.
		if (period.s() != 0) {
			for (int i = 0; i < period.f.size(); i++) {
				final h3.r_2 info = (h3.r_2) period.f.get(i);
				if (info.a.b == dataLoadable) {
					info.a();
					break;
				}
			}
			period.e.p = 1;
		} else if (!period.w) {
			h3.s_2.y(period);
		}
	}

	/**
	 * Both the name and the value are trimmed, and the name is normalized by h3.o_2.b before
	 * storage, so "  cseq " and "CSeq" pass through the same normalization.
	 */
	public void addHeader(String name, String value) {
		String headerName = h3.o_2.b(name.trim());
		String headerValue = value.trim();
		((com.google.common.collect.q_2) target).c(headerName, headerValue);
	}

	/**
	 * Each line is split at its first colon, and one following space is dropped. "Range: npt=0:30"
	 * gives name "Range" and value "npt=0:30". Lines with no colon are skipped.
	 */
	public void addAllHeaders(List lines) {
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.get(i);
			String[] parts = line.split(":\\s?", 2);
			if (parts.length == 2) {
				addHeader(parts[0], parts[1]);
			}
		}
	}

	/**
	 * Requires the kind-19 builder, because h3.o_2 reads the collected headers from this instance.
	 */
	public h3.o_2 build() {
		return new h3.o_2(this);
	}

	/**
	 * Posts an h3.p_2 task to the target's c rather than running it on the caller's thread.
	 */
	@Override
	public void q() {
		h3.s_2 period = (h3.s_2) this.target;
		period.c.post(new h3.p_2(period, 1));
	}

	/**
	 * Searches candidate features in priority order, including each one before excluding it. For
	 * candidates [A,B], it tests {A,B}, then {A}, then {B}, then {}. It returns the first
	 * combination cameraInfo.r accepts, or h0.b_2.a after up to 2^n checks.
	 */
	public h0.e_2 resolveByPriority(Set useCases, Set resolvedFeatures, ArrayList candidates, int index, List selected) {
		if (index >= candidates.size()) {
			int size = selected.size();
			int capacity = kotlin.collections.a_2.N(resolvedFeatures.size() + size);
			LinkedHashSet features = new LinkedHashSet<>(capacity);
			features.addAll(resolvedFeatures);
			features.addAll(selected);
			e.b_2.A("DefaultFeatureCombinationResolver",
					"getFeatureListResolvedByPriority: features = " + features + ", useCases = " + useCases);
			j0.a0_2 cameraInfo = (j0.a0_2) this.target;
			for (androidx.camera.core.e_2 useCase : (Set<androidx.camera.core.e_2>) useCases) {
				useCase.f = new HashSet<>(features);
			}
			// Features are set on every use case only for the r check. Each use case is then given
			// a fresh empty HashSet, so no trial combination stays attached.
			boolean supported = cameraInfo.r(new ArrayList<>(useCases));
			for (androidx.camera.core.e_2 useCase : (Set<androidx.camera.core.e_2>) useCases) {
				Set empty = Collections.emptySet();
				HashSet copy;
				if (empty != null) {
					copy = new HashSet<>(empty);
				} else {
					copy = null;
				}
				useCase.f = copy;
			}
			return supported ? new h0.a_2(new a0.h_2(useCases, features)) : h0.b_2.a;
		}
		int next = index + 1;
		Object candidate = candidates.get(index);
		ArrayList withCandidate = new ArrayList<>(selected.size() + 1);
		withCandidate.addAll(selected);
		withCandidate.add(candidate);
		// A success in the branch that includes the candidate returns at once. This gives earlier
		// candidates priority over later ones.
		h0.e_2 result = resolveByPriority(useCases, resolvedFeatures, candidates, next, withCandidate);
		if (result instanceof h0.a_2) {
			return result;
		}
		return resolveByPriority(useCases, resolvedFeatures, candidates, next, selected);
	}

	/**
	 * A UDP-unsupported error triggers y(period) when w is false. Any other error, or a repeat
	 * after w is set, is stored in m.
	 */
	public void onPlaybackError(RtspMediaSource$RtspPlaybackException error) {
		boolean udpUnsupported = error instanceof RtspMediaSource$RtspUdpUnsupportedTransportException;
		h3.s_2 period = (h3.s_2) this.target;
		if (udpUnsupported && !period.w) {
			h3.s_2.y(period);
		} else {
			period.m = error;
		}
	}

	/**
	 * Stores the error in the target's l. The cause is kept only when non-null.
	 */
	public void onSessionError(String message, IOException cause) {
		IOException error = cause == null ? new IOException(message) : new IOException(message, cause);
		((h3.s_2) target).l = error;
	}

	/**
	 * Chooses the codec adapter. Below 23 and on 23–30 devices the d5.i_2(4) factory is used. The
	 * path that logs "asynchronous" is used from 31 on, and on 28–30 only when the context exists
	 * and reports the checked system feature.
	 */
	@Override
	public e3.l_2 w(w.c1_2 configuration) throws IOException {
		int sdk = r2.u_2.a;
		if (sdk >= 23) {
			if (sdk < 31) {
				Context context = (Context) this.target;
				if (context == null || sdk < 28 || !context.getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen")) {
					return new d5.i_2(4).w(configuration);
				}
			}
			int trackType = o2.x_2.h(((androidx.media3.common.b_2) configuration.c).n);
			r2.j.p("DMCodecAdapterFactory",
					"Creating an asynchronous MediaCodec adapter for track type " + r2.u_2.E(trackType));
			return new a0.h_2(trackType).w(configuration);
		}
		return new d5.i_2(4).w(configuration);
	}

	/**
	 * Forwards to the g8.i_2 target, passing null for the third argument.
	 */
	@Override
	public void a(String channel, o8.d_2 message) {
		g8.i_2 handler = (g8.i_2) target;
		handler.j(channel, message, null);
	}

	/**
	 * Maps an install result code to a name for logging. Codes 9 and unknown codes log an empty
	 * string. The result is then set on the receiver.
	 */
	@Override
	public void b(int resultCode, Serializable errorDetails) {
		String resultDesc = "";

		switch (resultCode) {
			case 1:
				resultDesc = "RESULT_INSTALL_SUCCESS";
				break;
			case 2:
				resultDesc = "RESULT_ALREADY_INSTALLED";
				break;
			case 3:
				resultDesc = "RESULT_UNSUPPORTED_ART_VERSION";
				break;
			case 4:
				resultDesc = "RESULT_NOT_WRITABLE";
				break;
			case 5:
				resultDesc = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
				break;
			case 6:
				resultDesc = "RESULT_BASELINE_PROFILE_NOT_FOUND";
				break;
			case 7:
				resultDesc = "RESULT_IO_EXCEPTION";
				break;
			case 8:
				resultDesc = "RESULT_PARSE_EXCEPTION";
				break;
			case 10:
				resultDesc = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
				break;
			case 11:
				resultDesc = "RESULT_DELETE_SKIP_FILE_SUCCESS";
				break;
		}

		// Log errors if necessary.
		if (resultCode == 6 ||
				resultCode == 7 ||
				resultCode == 8) {
			// Codes 6, 7 and 8 log at error level and cast errorDetails to Throwable. Other codes
			// log at debug level.
			Log.e("ProfileInstaller", resultDesc, (Throwable) errorDetails);
		} else {
			Log.d("ProfileInstaller", resultDesc);
		}

		ProfileInstallReceiver receiver = (ProfileInstallReceiver) target;
		receiver.setResultCode(resultCode);
	}

	@Override
	public void i() {
		Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
	}

	/**
	 * Passes the channel, message and callback unchanged to the g8.i_2 target.
	 */
	@Override
	public void g(String channel, ByteBuffer message, o8.e_2 callback) {
		g8.i_2 handler = (g8.i_2) target;
		handler.g(channel, message, callback);
	}

	@Override
	public void j(String channel, o8.d_2 message, d5.i_2 handler) {
		g8.i_2 handlerWrapper = (g8.i_2) target;
		handlerWrapper.j(channel, message, handler);
	}

	@Override
	public void f(final ByteBuffer byteBuffer, final g8.f_2 reply) {
		o8.x_2.c(byteBuffer);
	}

	/**
	 * Same as g but with a null callback.
	 */
	@Override
	public void h(String channel, ByteBuffer message) {
		g8.i_2 handlerWrapper = (g8.i_2) target;
		handlerWrapper.g(channel, message, null);
	}
}

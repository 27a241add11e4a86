/*
 * Captures audio for the mirror session and pushes PCM frames to an IAudioRecordCallBack. The
 * source is either an input given by id or other apps' playback through a MediaProjection. The
 * order of calls is: one of the updateData overloads, which builds and starts the AudioRecord and
 * sets cacheSize, currentFormat and a new NativeLib; then start, which spawns the read thread;
 * then close, which stops the thread and releases the recorder. The read thread reads those fields
 * directly as it runs, so whatever updateData last stored decides each frame's size and whether it
 * is resampled.
 */
package com.jx.ksscreenx.media.audioRec.component;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.AudioTimestamp;
import android.media.projection.MediaProjection;
import android.os.Build;

import com.jx.jzscreenx.changesamplerate.NativeLib;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads PCM from an AudioRecord on its own thread and hands frames to the callback. oriFormat is
 * the fixed output format (44100 Hz, stereo, 16-bit). When the recorder's actual format differs,
 * NativeLib resamples each frame first.
 */
public class ManagerAudioRecorder {

    /**
     * Set by start and cleared by join or close; both of those wait on it.
     */
    private Thread recordThread;

    /**
     * Replaced on every updateData. The read thread sets it up the first time a frame needs
     * resampling, and close clears it.
     */
    private NativeLib nativelib;

    private IAudioRecordCallBack audioFrameCallback=null;

    /**
     * close sets this stop request and resets it to false once the thread has ended.
     */
    private AtomicBoolean isCloseMic=new AtomicBoolean(false);

    private AudioRecord audioRecorder=null;

    /**
     * oriFormat is fixed at construction. currentFormat is null before any updateData, then holds
     * what the recorder reports, or a fresh default format after a failure.
     */
    private AudioFormat oriFormat;
    private AudioFormat currentFormat;
    /**
     * Bytes asked for per read, which is also the length of each frame array.
     */
    private int cacheSize;

    /**
     * While the field is null no frames are pushed; the read thread checks it before each push.
     */
    public void setAudioFrameCallback(IAudioRecordCallBack audioFrameCallback) {
        synchronized (this) {
            this.audioFrameCallback = audioFrameCallback;
        }
    }

    private static AudioFormat createDefAudioFormat(){
        // Builds a new object on every call; updateData's failure paths assign such a copy to
        // currentFormat.
        AudioFormat.Builder format_builder = new AudioFormat.Builder();
        format_builder.setEncoding(AudioFormat.ENCODING_PCM_16BIT);
        format_builder.setSampleRate(44100);
        format_builder.setChannelMask(AudioFormat.CHANNEL_IN_STEREO);
        return format_builder.build();
    }

    public ManagerAudioRecorder(){
        // The output format is set once here and never changed afterwards; getAudioFormat returns
        // it.
        oriFormat = createDefAudioFormat();

        // Bytes per read; updateData replaces it.
        cacheSize=AudioRecord.getMinBufferSize(oriFormat.getSampleRate(),oriFormat.getChannelCount(), AudioFormat.ENCODING_PCM_16BIT);
    }

    /**
     * Call updateData first, since with no recorder the thread exits at once. Each call creates a
     * new thread, and close stops it.
     */
    public void start(){
        // Each call overwrites recordThread. The body picks one of two loops by API level; both
        // end on close, on a consumer IOException, or on a negative read result.
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (audioRecorder == null)
                        return;

                    // bufferSize is copied once, so a later change to cacheSize does not resize
                    // this thread's reads.
                    int bufferSize = cacheSize;

                    byte[] buffer;

                    AudioTimestamp audioTimestamp = new AudioTimestamp();

                    int readlen=0;

                    boolean reSample=false;

                    // On API 26+ frames carry the monotonic timestamp in ms (nanoTime / 1000000).
                    // Older versions pass 0.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                        // This first call fills audioTimestamp before the loop starts; each frame
                        // then uses the value read right after its own buffer.
                        audioRecorder.getTimestamp(audioTimestamp, AudioTimestamp.TIMEBASE_MONOTONIC);

                        do {
                            // Checked before each blocking read so close can end the loop.
                            if(isCloseMic.get()) {return;}

                            // Each read gets its own array: queued frames keep references.
                            buffer = new byte[bufferSize];
                            // read blocks until bufferSize bytes arrive or an error occurs;
                            // readlen is the byte count or a negative code.
                            readlen = audioRecorder.read(buffer, 0, bufferSize);

                            // Refreshed after every read. Frames carry nanoTime / 1000000, e.g.
                            // 5,123,456,789 ns becomes 5123 ms.
                            audioRecorder.getTimestamp(audioTimestamp, AudioTimestamp.TIMEBASE_MONOTONIC);

                            if( audioFrameCallback!=null) {
                                synchronized (this){
                                    try {
                                        // With no recorder or no known format, the data is passed
                                        // on as read and the formats are not compared.
                                        if (audioRecorder == null||currentFormat==null){
                                            audioFrameCallback.pushFrame(buffer,audioTimestamp.nanoTime/1000000,readlen);
                                        }else{
                                            // Resampling is chosen when the recorder's format
                                            // differs from the fixed output format, e.g. a mono or
                                            // 48000 Hz capture is converted to 44100 Hz stereo.
                                            if(!oriFormat.equals(currentFormat)){
                                                // reSample is local to the thread, so the native
                                                // converter is set up once per start.
                                                if(!reSample){
                                                    // Every NativeLib call takes the source rate and
                                                    // channels first and the target rate and channels
                                                    // second.
                                                    nativelib.setReRateStruct(currentFormat.getSampleRate(),currentFormat.getChannelCount(),oriFormat.getSampleRate(),oriFormat.getChannelCount());
                                                    reSample=true;
                                                }
                                                // The size is requested for every frame because
                                                // readlen can differ from one read to the next.
                                                int resampledSize =nativelib.getSize(readlen,currentFormat.getSampleRate(),currentFormat.getChannelCount(),oriFormat.getSampleRate(),oriFormat.getChannelCount());
                                                // -1 means no converted size is available, so the
                                                // frame is passed on unconverted.
                                                if(resampledSize==-1)
                                                    audioFrameCallback.pushFrame(buffer,audioTimestamp.nanoTime/1000000,readlen);
                                                else{
                                                    // A new output array is made for every frame, sized
                                                    // by getSize.
                                                    byte[] resampledBuffer  = new byte[resampledSize];
                                                    // changeRate returns the number of bytes it wrote.
                                                    // That length, not the array size, is what goes to
                                                    // pushFrame.
                                                    int resampledLen  = nativelib.changeRate(buffer,readlen,resampledBuffer,currentFormat.getSampleRate(),currentFormat.getChannelCount(),oriFormat.getSampleRate(),oriFormat.getChannelCount());
                                                    audioFrameCallback.pushFrame(resampledBuffer, audioTimestamp.nanoTime / 1000000, resampledLen);
                                                }
                                            }else{
                                                audioFrameCallback.pushFrame(buffer,audioTimestamp.nanoTime/1000000,readlen);
                                            }
                                        }
                                    } catch (IOException e) {
                                        // A failing consumer ends the thread without reporting a
                                        // collection error.
                                        return;
                                    }
                                }
                            }
                        } while (readlen >= 0 );
                        // A negative read result (an AudioRecord error code) ends the loop and is
                        // reported as a collection error.
                        synchronized (this) {
                            if (audioFrameCallback != null) {
                                audioFrameCallback.audioRecordCollectError();
                            }
                        }
                    }else{
                        // Same loop as above, but with no timestamps.
                        do {
                            if(isCloseMic.get()) {return;}

                            // Each read gets its own array: queued frames keep references.
                            buffer = new byte[bufferSize];
                            readlen = audioRecorder.read(buffer, 0, bufferSize);

                            if( audioFrameCallback!=null) {
                                synchronized (this){
                                    try {
                                        if (audioRecorder == null||currentFormat==null){
                                            audioFrameCallback.pushFrame(buffer,0,readlen);
                                        }else{
                                            if(!oriFormat.equals(currentFormat)){
                                                if(!reSample){
                                                    nativelib.setReRateStruct(currentFormat.getSampleRate(),currentFormat.getChannelCount(),oriFormat.getSampleRate(),oriFormat.getChannelCount());
                                                    reSample=true;
                                                }
                                                int resampledSize =nativelib.getSize(readlen,currentFormat.getSampleRate(),currentFormat.getChannelCount(),oriFormat.getSampleRate(),oriFormat.getChannelCount());
                                                if(resampledSize==-1)
                                                    audioFrameCallback.pushFrame(buffer,0,readlen);
                                                else{
                                                    byte[] resampledBuffer  = new byte[resampledSize];
                                                    int resampledLen  = nativelib.changeRate(buffer,readlen,resampledBuffer,currentFormat.getSampleRate(),currentFormat.getChannelCount(),oriFormat.getSampleRate(),oriFormat.getChannelCount());
                                                    audioFrameCallback.pushFrame(resampledBuffer,0,resampledLen);
                                                }
                                            }else{
                                                audioFrameCallback.pushFrame(buffer,0,readlen);
                                            }
                                        }
                                    } catch (IOException e) {
                                        return;
                                    }
                                }
                            }
                        } while (readlen >= 0 );
                        synchronized (this) {
                            if (audioFrameCallback != null) {
                                audioFrameCallback.audioRecordCollectError();
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any other exception thrown in the body is printed, and the thread ends
                    // without calling audioRecordCollectError.
                    e.printStackTrace();
                }
            }
        });
        recordThread.start();
    }

    /**
     * Returns at once when no thread is running or close has already cleared it.
     */
    public void join() throws InterruptedException {
        // Unlike close, this does not set the stop flag, so it waits until the loop ends by itself
        // through a read error or a consumer failure.
        if(recordThread!=null){
            recordThread.join();
            recordThread =null;
        }
    }

    /**
     * On failure the recorder is left null and currentFormat is set to the default, so start will
     * not read. getMinBufferSize returns a negative error code for unsupported parameters, which
     * the AudioRecord constructor rejects with IllegalArgumentException.
     */
    public void updateData(int id,int sampleRateInHz, int channelConfig, int audioFormat){
        // cacheSize is set before the try, so it changes even when the recorder cannot be built.
        cacheSize=AudioRecord.getMinBufferSize(sampleRateInHz,channelConfig,audioFormat);

        try{
            // id is passed straight to AudioRecord as the audio source. The field is overwritten
            // here; releasing an earlier recorder is left to close.
            this.audioRecorder = new AudioRecord(id,sampleRateInHz, channelConfig, audioFormat, cacheSize);

            // Recording begins here, before start creates the read thread, so audio is buffered
            // until the first read.
            this.audioRecorder.startRecording();

            // getFormat reports the format the recorder actually got, and the read thread uses it
            // to decide on resampling.
            this.currentFormat = this.audioRecorder.getFormat();
        }catch (IllegalArgumentException | IllegalStateException e){
            this.audioRecorder = null;
            this.currentFormat = createDefAudioFormat();
        }

        // A new NativeLib is made on every update; close clears its state.
        nativelib = new NativeLib();
    }

    /**
     * Records other apps' playback through the projection. With a null projection no recorder is
     * created, and any existing one is kept.
     */
    public void updateData(int sampleRateInHz, int channelConfig, int audioFormat,MediaProjection mediaProjection){
        // Taken from the caller's rate and config; the 50 ms floor further down may raise it.
        cacheSize=AudioRecord.getMinBufferSize(sampleRateInHz,channelConfig,audioFormat);

        // Even with a null projection, cacheSize is reset above and nativelib is replaced below.
        if(mediaProjection!=null){

            try{
                AudioRecord.Builder  recordBuilder = new AudioRecord.Builder();

                // 1 MiB (1048576 bytes) capture buffer.
                recordBuilder.setBufferSizeInBytes(1048576);
                AudioFormat.Builder format_builder;
                try{
                    // Stereo is tried first; if building that format throws, mono is used.
                    format_builder = new AudioFormat.Builder().setSampleRate(44100).setChannelMask(AudioFormat.CHANNEL_IN_STEREO).setEncoding(audioFormat);

                    recordBuilder.setAudioFormat(format_builder.build());
                }catch(Exception e){
                    format_builder = new AudioFormat.Builder().setSampleRate(44100).setChannelMask(AudioFormat.CHANNEL_IN_MONO).setEncoding(audioFormat);

                    recordBuilder.setAudioFormat(format_builder.build());
                }
                recordBuilder.setAudioFormat(format_builder.build());
                try {
                    // Playback capture needs API 29 and matches media, game and unknown usages.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        AudioPlaybackCaptureConfiguration.Builder captureConfigBuilder = new AudioPlaybackCaptureConfiguration.Builder(mediaProjection);
                        captureConfigBuilder.addMatchingUsage(AudioAttributes.USAGE_MEDIA);
                        captureConfigBuilder.addMatchingUsage(AudioAttributes.USAGE_GAME);
                        captureConfigBuilder.addMatchingUsage(AudioAttributes.USAGE_UNKNOWN);

                        recordBuilder.setAudioPlaybackCaptureConfig(captureConfigBuilder.build());
                    }
                } catch (UnsupportedOperationException e) {

                }

                this.audioRecorder = recordBuilder.build();

                this.audioRecorder.startRecording();

                // As in the other overload, this format decides whether frames are resampled, e.g.
                // a mono fallback differs from the stereo output format.
                this.currentFormat = this.audioRecorder.getFormat();

                // Raises the read size to at least sampleRate*channels*50/1000, e.g. 44100 Hz
                // stereo gives 4410.
                int minBuffer = (audioRecorder.getSampleRate()*audioRecorder.getChannelCount()*50/1000);

                if(cacheSize<minBuffer)
                    cacheSize=minBuffer;
            }catch (IllegalArgumentException | IllegalStateException e){
                this.audioRecorder = null;
                this.currentFormat = createDefAudioFormat();
            }
        }

        nativelib = new NativeLib();
    }


    /**
     * Null before a successful updateData and after close.
     */
    public AudioRecord getAudioRecorder() {
        return audioRecorder;
    }

    /**
     * The output format after resampling, not the recorder's capture format.
     */
    public AudioFormat getAudioFormat(){
        return oriFormat;
    }

    /**
     * Stops the read thread first, then stops and releases the recorder so no read runs on a
     * released record. A recorder is released also when no thread was started. The flag is reset
     * so a later start can run.
     */
    public synchronized void close(){
        // The stop flag is set only when a thread exists, and then close waits. The thread sees
        // the flag before its next read, so close can take up to one blocking read.
        if(recordThread!=null){
            isCloseMic.set(true);
            try {
                recordThread.join();
                recordThread =null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // The NativeLib state is cleared only together with a recorder; with no recorder it is
        // left for the next updateData to replace.
        if(audioRecorder !=null){
            audioRecorder.stop();
            audioRecorder.release();
            audioRecorder =null;
            if(nativelib!=null){
                nativelib.clearStruct();
            }
        }

        isCloseMic.set(false);
    }
}

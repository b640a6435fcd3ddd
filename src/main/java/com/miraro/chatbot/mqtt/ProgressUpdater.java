/*
 * Animates a download's progress view toward the percentage that FileUtil reports for the
 * message's file id. updateProgress moves a local counter toward that goal in small random steps.
 * run repeats it, pausing between calls, until the counter reaches 100. It then loads the file
 * content into the ChatMessage and clears the downloading flag.
 */
package com.miraro.chatbot.mqtt;

import android.text.TextUtils;

import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.utils.FileUtil;
import com.miraro.chatbot.view.ProcessImageView;

import java.util.Random;

/**
 * @Description: 更新进度条
 */
public class ProgressUpdater implements Runnable {
    private ProcessImageView progressView;
    private ChatMessage model;
    private Random random;
    private String fileId;
    private String progressText;
    private int progress = 0;

    public ProgressUpdater(ProcessImageView progressView, ChatMessage model) {
        this.progressView = progressView;
        this.model = model;
        this.fileId = model.getFileId();
        this.progressText = model.getProgressText();
        random = new Random();
    }

    private void sleepRandom() {
        try {
            // Pauses for 100 to 199 ms; an interruption is swallowed and the loop goes on.
            Thread.sleep(random.nextInt(100) + 100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void updateProgress() {
        int goalProgress = FileUtil.getFileProgress(fileId);
        // If the reported goal drops below the shown value, the view snaps back to it.
        if (progress > goalProgress) {
            progress = goalProgress;
            progressView.setProgress(goalProgress, progressText);
        }
        if (goalProgress < 100) {
            if (progress < goalProgress) {
                // nextInt(50) * 0.1f gives 0 to 4.9, and the compound assignment truncates the sum
                // to int. A draw of 37 adds 3; a draw below 10 adds nothing that tick.
                progress += random.nextInt(50) * 0.1f;
                if (progress > goalProgress) {
                    progress = goalProgress;
                }
                progressView.setProgress(progress, progressText);
            }
        } else {
            if (goalProgress == 100) {
                if (progress < goalProgress) {
                    // Once the goal is 100, the counter finishes in steps of 10 to 14 with pauses,
                    // capped at 100. From 80 it goes to 92, then 100.
                    while (progress < 100) {
                        progress += random.nextInt(5) + 10;
                        if (progress > 100) {
                            progress = 100;
                        }
                        progressView.setProgress(progress, progressText);
                        sleepRandom();
                    }
                }
            }
        }
        if (progress >= 100) {
            // run stops right after progress reaches 100, so 101 is sent once.
            progressView.setProgress(101, progressText);
        }
    }

    @Override
    public void run() {
        // Exits only once progress reaches 100.
        while (true) {
            updateProgress();
            if (progress >= 100) {
                String content = FileUtil.readFileContent(model.getFileId());
                if (!TextUtils.isEmpty(content)) {
                    // The file id is used as the path, and both fields are set only when content
                    // was read. The downloading flag is cleared either way.
                    model.setFilePath(model.getFileId());
                    model.setContent(content);
                }
                model.setDownloading(false);
                break;
            }
            sleepRandom();
        }
    }
}

/*
 * Schedules text and voice reminders during a run. Callers register notifications, then call
 * process on each tick with the current time, elapsed run time, position and completion rate. A
 * plain notification fires when its type's threshold is reached, sends a message and a list of
 * voice names to the RunEventHandler given to the constructor, and marks itself done.
 * SeriesNotification re-arms one child reminder at a fixed interval above a base value.
 * CountDownNotification expands into run-time children that fire as the remaining seconds fall.
 * Once any notification reports completion, process removes every done entry from the shared list.
 */
package cn.velmerio.sport;

import cn.velmerio.common.utils.ListUtil;
import cn.velmerio.common.utils.StringUtil;
import cn.velmerio.sport.data.MsgVoiceData;
import cn.velmerio.sport.data.Position;
import cn.velmerio.sport.data.RunConsts;
import cn.velmerio.sport.utils.LoggingWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.joda.time.DateTime;

/**
 * 运动数据通知
 */
public class Notifier {
    /**
     * Receives every message the notifications send; when null, nothing is sent, but matched
     * notifications are still marked done.
     */
    private final RunEventHandler runEventHandler;
    /**
     * The getter returns this live list directly, and process prunes done entries from it.
     */
    private final List<ConditionalNotification> conditionalNotifications;

    public List<ConditionalNotification> getConditionalNotifications() {
        return conditionalNotifications;
    }

    public Notifier(RunEventHandler runEventHandler) {
        this.runEventHandler = runEventHandler;
        conditionalNotifications = new ArrayList<>(4);
    }

    public void addConditionalNotification(ConditionalNotification conditionalNotification) {
        // A countdown must build its child reminders from its current value, so it goes through
        // addCountdownNotification; its value must be set before it is added.
        if (conditionalNotification instanceof CountDownNotification) {
            addCountdownNotification((CountDownNotification) conditionalNotification);
            return;
        }
        // Clearing done lets a finished instance be reused; otherwise the next removal pass would
        // drop it unprocessed.
        conditionalNotification.setDone(false);
        conditionalNotifications.add(conditionalNotification);
    }

    public void addCountdownNotification(CountDownNotification conditionalNotification) {
        conditionalNotification.setDone(false);
        // Children are built once here from getValue() and getBaseValue(); changing the value
        // later does not rebuild them.
        conditionalNotification.generateNotifications();
        conditionalNotifications.add(conditionalNotification);
    }


    public void process(DateTime currentTime, double currentRunTime, Position currentPosition, double completionRate) {
        if (conditionalNotifications.size() == 0) {
            return;
        }
        boolean removeAble = false;
        // Every entry is processed on every call, so several may fire in one tick; removal is
        // deferred until after the loop so the list is not modified while it is being iterated.
        for (ConditionalNotification conditionalNotification : conditionalNotifications) {
            if (conditionalNotification.process(currentTime, currentPosition, currentRunTime, completionRate, runEventHandler)) {
                removeAble = true;
            }
        }
        if (removeAble) {
            // Removes every done entry, not only those that returned true in this call.
            conditionalNotifications.removeIf(ConditionalNotification::isDone);
            LoggingWrapper.instance().infoT(this, "条件通知剩余数量：%d", conditionalNotifications.size());
        }
    }

    /**
     * 提醒条件
     */
    @Getter
    @Setter
    @ToString
    @EqualsAndHashCode
    public static class ConditionalNotification {
        /**
         * Selects the comparison in match: TYPE_RUN_TIME, TYPE_DISTANCE or TYPE_COMPLETION_RATE;
         * any other value never matches.
         */
        private int type;
        /**
         * Offset used only by SeriesNotification and CountDownNotification to place child
         * thresholds; match ignores it.
         */
        private double baseValue;

        /**
         * Threshold compared in match; for a countdown it is the countdown length in seconds.
         */
        private double value;
        private String message;
        /**
         * Opaque payload passed unchanged to both getters.
         */
        private Object data;
        private MessageGetter messageGetter;
        private boolean done;
        /**
         * When not empty, takes precedence over voiceContentValuesGetter.
         */
        private List<String> voiceContentValues;

        private VoiceNamesGetter voiceContentValuesGetter;

        /**
         * 获取当前消息
         */
        private String getNotificationMessage(Position position, double currentRunTime, double completionRate) {
            // A non-empty message wins; otherwise messageGetter is called without a null check, so
            // it must be set.
            if (StringUtil.isEmpty(message)) {
                return messageGetter.get(value, position, currentRunTime, completionRate, data);
            }
            return message;
        }

        /**
         * 获取当前语音内容
         */
        private List<String> getNotificationVoiceContentValues(Position position, double currentRunTime, double completionRate) {
            if (ListUtil.notEmpty(voiceContentValues)) {
                return voiceContentValues;
            }
            // Used only when no fixed voice content is set, so this getter must be present in that
            // case.
            return voiceContentValuesGetter.get(value, position, currentRunTime, completionRate, data);
        }


        /**
         * 是否满足发送消息的条件
         */
        boolean match(Position currentPosition, double currentRunTime, double completionRate) {
            switch (type) {
                case TYPE_RUN_TIME: {
                    // Fires half a second early: a value of 60 matches once run time exceeds 59.5.
                    return currentRunTime > value - 0.5;
                }
                case TYPE_DISTANCE: {
                    // Fires up to 5.0 below the target, for example at 995 for a value of 1000;
                    // currentPosition must be non-null for this type.
                    return currentPosition.getDistance() >= value - 5.0;
                }
                case TYPE_COMPLETION_RATE: {
                    // No tolerance here: the rate must reach the value.
                    return completionRate >= value;
                }
                default:
                    return false;
            }
        }

        /**
         * 发送消息
         */
        void sendNotification(DateTime currentTime, RunEventHandler runEventHandler, Position currentPosition, double currentRunTime, double completionRate) {
            // Without a handler nothing is sent, yet process still marks the notification done.
            if (runEventHandler == null) {
                return;
            }
            String msg = getNotificationMessage(currentPosition, currentRunTime, completionRate);
            // An empty message suppresses both the text and the voice.
            if (StringUtil.isEmpty(msg)) {
                return;
            }
            // Voice content values are mapped to voice names by MsgVoiceData and delivered with
            // MESSAGE_NORMAL.
            List<String> voiceNames = MsgVoiceData.getVoiceNameList(getNotificationVoiceContentValues(currentPosition, currentRunTime, completionRate));
            runEventHandler.onNewMessage(RunConsts.MESSAGE_NORMAL, msg, voiceNames);
            LoggingWrapper.instance().infoT(this, "条件通知满足条件，时间%s, 消息：%s， 语音组合：%s", currentTime.toString(), msg, Arrays.toString(voiceNames.toArray()));
        }

        boolean process(DateTime currentTime, Position currentPosition, double currentRunTime, double completionRate, RunEventHandler runEventHandler) {
            boolean result = match(currentPosition, currentRunTime, completionRate);
            if (result) {
                sendNotification(currentTime, runEventHandler, currentPosition, completionRate, currentRunTime);
                //每个条件完成之后都标记为完成
                done = true;
            }
            // The done flag is not checked first, so a child whose flag is cleared, as
            // SeriesNotification does, can fire again.
            return result;
        }
    }


    /**
     * 序列提示（基于某个条件之后开始进行相隔一段空间的提示）
     */
    @Getter
    @Setter
    @ToString
    @EqualsAndHashCode(callSuper = true)
    public static class SeriesNotification extends ConditionalNotification {
        /**
         * Upper limit of the series; zero or less means no limit.
         */
        private double topRange;
        /**
         * Step added to the child's threshold after each firing.
         */
        private double interval;
        /**
         * One child reused for every reminder in the series, created on the first process call.
         */
        @Getter(AccessLevel.PACKAGE)
        @Setter(AccessLevel.PRIVATE)
        private ConditionalNotification currentNotification;
        /**
         * Latest distance seen by process, used by onSettingChanged to place the next reminder.
         */
        @Getter(AccessLevel.PRIVATE)
        @Setter(AccessLevel.PRIVATE)
        private double lastProcessedValue;
        /**
         * Cleared when a new interval pushes the next reminder past the limit; process then ends
         * the series on its next call.
         */
        @Getter(AccessLevel.PRIVATE)
        @Setter(AccessLevel.PRIVATE)
        private boolean valid = true;
        private final static String SETTING_REMIND_INTERVAL = "RemindInterval";

        private void initNotification() {
            currentNotification = new ConditionalNotification();
            currentNotification.setType(getType());
            // The first reminder sits one interval above baseValue; text and voice sources are
            // shared with the series.
            currentNotification.setValue(getBaseValue() + interval);
            currentNotification.setMessage(getMessage());
            currentNotification.setMessageGetter(getMessageGetter());
            currentNotification.setVoiceContentValues(getVoiceContentValues());
            currentNotification.setVoiceContentValuesGetter(getVoiceContentValuesGetter());
        }

        public void onSettingChanged(String name, Double oldValue, Double newValue) {
            // Only the RemindInterval setting is handled; other names are ignored.
            if (!SETTING_REMIND_INTERVAL.equals(name)) {
                return;
            }
            LoggingWrapper.instance().infoT(this, "提醒间隔变化，新的提醒间隔：%f", newValue);
            setInterval(newValue);
            //如果已经进入，则更新提醒值
            if (currentNotification == null) {
                // Before the first process call there is no child yet, and initNotification will
                // use the new interval.
                return;
            }
            // Rounds the distance covered since baseValue down to whole intervals and moves to the
            // next one: with base 0, last distance 2300 and interval 1000, (int)(2.3 + 1) = 3
            // gives 3000. The divisor uses newValue.intValue(), while the multiplier uses the full
            // value.
            double nextRemindValue = (int) ((lastProcessedValue - getBaseValue()) / newValue.intValue() + 1) * newValue + getBaseValue();
            currentNotification.setValue(nextRemindValue);
            // With topRange 5000, a next value of 5000 exceeds 4995, so the series is ended.
            if (getTopRange() > 0 && nextRemindValue > getTopRange() - 5.0) {
                LoggingWrapper.instance().infoT(this, "提醒间隔变化，当前序列通知完成，新的提醒值：%f", currentNotification.getValue());
                valid = false;
            }
        }

        @Override
        boolean process(DateTime currentTime, Position currentPosition, double currentRunTime, double completionRate, RunEventHandler runEventHandler) {
            // An invalidated series reports done at once and sends nothing.
            if (!valid) {
                this.setDone(true);
                return true;
            }
            // A null position leaves the last distance unchanged.
            if (currentPosition != null) {
                lastProcessedValue = currentPosition.getDistance();
            }

            if (currentNotification == null) {
                initNotification();
            }
            // The child's return value is ignored; its done flag is checked instead.
            currentNotification.process(currentTime, currentPosition, currentRunTime, completionRate, runEventHandler);

            // After firing, the child is re-armed one interval further, so base 0 and interval
            // 1000 give reminders at 1000, 2000, 3000 and so on.
            if (currentNotification.isDone()) {
                currentNotification.setValue(currentNotification.getValue() + interval);
                currentNotification.setDone(false);
            } else {
                return false;
            }

            // With topRange 5000 and interval 1000, after the 4000 reminder the next value of 5000
            // exceeds 4995 and the series ends, so no reminder at 5000 is sent.
            if (topRange > 0 && currentNotification.getValue() > getTopRange() - 5.0) {
                LoggingWrapper.instance().infoT(this, "序列通知完成，当前距离：%f, value:%f, topRange=%f", currentPosition.getDistance(), currentNotification.getValue(), topRange);
                this.setDone(true);
                return true;
            }
            return false;
        }

    }

    /**
     * 倒数提醒（按剩余秒数进行提示）
     */
    public static class CountDownNotification extends ConditionalNotification {

        private static final int SECONDS_A_MINUTE = 60;
        private static final int SECONDS_HALF_MINUTE = 30;
        private static final int SECONDS_AT_ONCE = 5;

        /**
         * Countdowns of at least two minutes get whole-minute reminders down to 120 seconds left;
         * shorter spans are covered by the half-minute reminders.
         */
        private static final int SECONDS_REMIND_EACH_MINUTE = 2 * SECONDS_A_MINUTE;
        private static final int SECONDS_REMIND_HALF_MINUTE = SECONDS_HALF_MINUTE;
        private static final int SECONDS_REMIND_STARTING = 10;

        /**
         * Children are ordered from most to fewest seconds remaining, which is ascending trigger
         * time; process relies on this order.
         */
        List<ConditionalNotification> notifications;

        @Getter
        @Setter
        private CountDownFinish countDownFinish;

        /**
         * A 150-second countdown yields reminders at 120, 90, 60, 30, 10, 5, 4, 3, 2 and 1 seconds
         * left.
         */
        private void generateNotifications() {
            notifications = new ArrayList<>(4);
            double seconds = getValue();
            if (seconds >= SECONDS_REMIND_EACH_MINUTE) {
                // Rounds down to whole minutes: 300 gives 300, 240, 180 and 120.
                int remindSeconds = ((int) seconds) / SECONDS_A_MINUTE * SECONDS_A_MINUTE;
                while (remindSeconds >= SECONDS_REMIND_EACH_MINUTE) {
                    addNotification(remindSeconds);
                    remindSeconds -= SECONDS_A_MINUTE;
                }
            }
            if (seconds >= SECONDS_REMIND_HALF_MINUTE) {
                // Capped at 90 so half-minute reminders do not repeat the minute reminders from
                // 120 up; 100 seconds gives 90, 60 and 30.
                int remindSeconds = Math.min(((int) seconds) / SECONDS_HALF_MINUTE * SECONDS_HALF_MINUTE, 90);
                while (remindSeconds >= SECONDS_REMIND_HALF_MINUTE) {
                    addNotification(remindSeconds);
                    remindSeconds -= SECONDS_HALF_MINUTE;
                }
            }

            // The reminder at 10 seconds left uses the countdown's own message, getters and voice
            // values.
            if (seconds >= SECONDS_REMIND_STARTING) {
                addStartingNotification();
            }

            // Final per-second reminders start from at most 5: a 3-second countdown gets 3, 2 and
            // 1, and a value below 1 adds none.
            int lastSeconds = Math.min((int) seconds, SECONDS_AT_ONCE);
            while (lastSeconds > 0) {
                addLastSecondsNotification(lastSeconds);
                lastSeconds--;
            }
        }

        private void addLastSecondsNotification(int seconds) {
            ConditionalNotification notification = createNotification(seconds);
            String message = Integer.toString(seconds);
            // For 2 the text is the character 二 instead of the digit, while the voice value stays
            // the digit string.
            if (seconds == 2) {
                message = "二";
            }
            notification.setMessage(message);
            ArrayList<String> messageNames = new ArrayList<>();
            messageNames.add(String.valueOf(seconds));
            notification.setVoiceContentValues(messageNames);
            notifications.add(notification);
        }

        private void addStartingNotification() {
            ConditionalNotification notification = createNotification(SECONDS_REMIND_STARTING);
            notification.setMessage(getMessage());
            notification.setMessageGetter(getMessageGetter());
            notification.setVoiceContentValues(getVoiceContentValues());
            notification.setVoiceContentValuesGetter(getVoiceContentValuesGetter());
            notifications.add(notification);
        }

        private void addNotification(int seconds) {
            ConditionalNotification notification = createNotification(seconds);
            // The voice list starts with the ACTUAL_SECONDS_LEFT entry, followed by the hour,
            // minute and second parts from MsgVoiceData.
            String message = "还有" + RunCalculator.secondsToMMSSCn(seconds);
            notification.setMessage(message);
            ArrayList<String> messageNames = new ArrayList<>();
            messageNames.add(MsgVoiceData.VoiceContent.ACTUAL_SECONDS_LEFT.getValue());
            messageNames.addAll(MsgVoiceData.getHMSValuesBySeconds(seconds));
            notification.setVoiceContentValues(messageNames);
            notifications.add(notification);
        }

        /**
         * 创建子提醒
         */
        private ConditionalNotification createNotification(int seconds) {
            ConditionalNotification notification = new ConditionalNotification();
            notification.setType(TYPE_RUN_TIME);
            // Trigger is the run time at which the given seconds remain: base 0 and a 150-second
            // countdown put the 120-second reminder at run time 30.
            notification.setValue(getBaseValue() + getValue() - seconds);
            return notification;
        }

        @Override
        boolean process(DateTime currentTime, Position currentPosition, double currentRunTime, double completionRate, RunEventHandler runEventHandler) {
            boolean result = false;
            // Stops at the first child that is done after processing, so at most one child fires
            // per call; if run time jumps past several triggers, the rest fire one per later call.
            for (int i = 0; i < notifications.size(); i++) {
                ConditionalNotification notification = notifications.get(i);
                result = notification.process(currentTime, currentPosition, currentRunTime, completionRate, runEventHandler);
                if (notification.isDone()) {
                    break;
                }
            }
            // result reflects only the last child processed, which is the one that fired if any
            // did.
            if (result) {
                //删除完成的子提醒
                notifications.removeIf(ConditionalNotification::isDone);
                if (notifications.isEmpty()) {
                    //所有子提醒都完成时，完成本提醒
                    setDone(true);
                }
            }
            // Reports done only after every child has been removed.
            return this.isDone();
        }
    }


    /**
     * Supplies text when the fixed message is empty, from the notification's value and data and
     * the current run state.
     */
    @FunctionalInterface
    public interface MessageGetter {
        String get(double value, Position currentPosition, double currentRunTime, double completionRate, Object data);
    }

    /**
     * Supplies voice content values when none are fixed, using the same inputs as MessageGetter.
     */
    @FunctionalInterface
    public interface VoiceNamesGetter {
        List<String> get(double value, Position currentPosition, double currentRunTime, double completionRate, Object data);
    }

    @FunctionalInterface
    public interface CountDownFinish {
        void act();
    }


    /**
     * Type codes tested in ConditionalNotification.match, against currentRunTime,
     * Position.getDistance() and the completion rate, in that order.
     */
    public static final int TYPE_RUN_TIME = 1;
    public static final int TYPE_DISTANCE = 2;
    public static final int TYPE_COMPLETION_RATE = 3;
}

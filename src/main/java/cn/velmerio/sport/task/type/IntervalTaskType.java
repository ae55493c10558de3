/*
 * Defines the interval run task type and three variants that share its section logic: pyramid,
 * pickup and Yasso. From a task's target it builds alternating run and rest sections, two per
 * repeat. Even indices are run sections, finished by distance; odd indices are rest sections,
 * finished by time. Every method that takes a section index depends on this parity. The class also
 * builds hint text, voice token lists and distance or countdown notifications. The notifications
 * read the fragment list by section index and take the previous fragment's stop position as their
 * starting point. The subclasses override only naming, result, hint and start-voice methods.
 */
package cn.velmerio.sport.task.type;

import cn.velmerio.sport.Notifier;
import cn.velmerio.sport.Notifier.ConditionalNotification;
import cn.velmerio.sport.Notifier.CountDownNotification;
import cn.velmerio.sport.Notifier.SeriesNotification;
import cn.velmerio.sport.RunCalculator;
import cn.velmerio.sport.data.ControlSettings;
import cn.velmerio.sport.data.Fragment;
import cn.velmerio.sport.data.MsgVoiceData;
import cn.velmerio.sport.data.MsgVoiceData.VoiceContent;
import cn.velmerio.sport.data.Position;
import cn.velmerio.sport.data.Section;
import cn.velmerio.sport.data.Task;
import cn.velmerio.sport.task.TaskNew;
import cn.velmerio.sport.task.TaskSection;

import java.util.ArrayList;
import java.util.List;

public class IntervalTaskType extends AbstractTaskType {

	/**
	 * Placeholders are filled in order: total distance text, minimum pace, rest time and repeat
	 * count; the last is %d, so it must be an integer. Static fields do not override, so a
	 * subclass's own HINT_FORMAT takes effect only in methods that subclass declares itself.
	 */
	private static final String HINT_FORMAT = "这是一个变速跑任务，变速距离%s，最低配速%s，休息%s，循环%d次";
	private static final String DETAIL_FORMAT = "距离%s，配速%s，休息%s，循环%d次";
	private static final String RUN_SECTION_HINT = "第%d段变速跑开始，距离%s，最低配速%s";
	private static final String LAST_SECTION_HINT = "最后一段变速跑开始，距离%s，最低配速%s";
	private static final String RUN_SECTION_END_HINT = "第%d段变速跑结束";
	private static final String REST_SECTION_HINT = "休息开始，休息%s";
	private static final String LAST_REST_SECTION_HINT = "最后一段休息开始，休息%s";

	/**
	 * Returned unchanged by getCountDownSeconds for this type and every subclass, none of which
	 * overrides it.
	 */
	private static final int TASK_COUNT_DOWN_SECONDS_INTERVAL = 30;

	/**
	 * Package-private, so instances can only be built by code in the same package.
	 */
	IntervalTaskType() {
	}

	@Override
	public int getType() {
		// Type code for plain interval runs; the pyramid, pickup and Yasso variants return 12, 9
		// and 13.
		return 2;
	}
	
	@Override
	public String getTypeName() {
		return "Interval";
	}

	@Override
	protected String getDetailOfType(TaskNew task) {
		// The pace here uses secondsToPace, while the spoken-style begin hint uses
		// secondsToPaceCn.
		return String.format(DETAIL_FORMAT,
				RunCalculator.getDistanceDescription(task.getTarget().getTotalDistance(), task.getMileStyle()),
				RunCalculator.secondsToPace(task.getTarget().getPaceMin()),
				RunCalculator.secondsToMMSSCn(task.getTarget().getBreakTime()),
				task.getTarget().getRepeatTimes());
	}
	
	@Override
	public String getResultDesc(Task task) {
		// Only run sections with a positive distance target count, and only when fully completed
		// with a positive average pace. Their paces are averaged with equal weight, e.g. 300 and
		// 320 give 310.
		int sections = 0;
		double totalPace = 0;
		for (int i = 0; i < task.getSections().size(); i++) {
			// The completion rate must equal 1.0 exactly; a section at 0.99 is left out of both
			// the count and the average.
			if (task.getSections().get(i).getCompletionRate() == 1.0 
					&& task.getSections().get(i).getTarget().getDistance() > 0
					&& task.getSections().get(i).getCompletionValue().getAveragePace() > 0) {
				totalPace += task.getSections().get(i).getCompletionValue().getAveragePace();
				sections++;
			}
		}
		if (sections > 0) {
			// The distance is task.getDistance() truncated to whole meters, and the format always
			// appends the meter suffix, whatever the task's mile setting.
			return String.format("%s %d米X%d, %s",
					getDisplayName(),
					(int)task.getDistance(),
					sections,
					RunCalculator.secondsToPace(totalPace / sections));
		}
		// With no qualifying section the result is only the display name, which also avoids
		// dividing by zero.
		return getDisplayName();
	}

	@Override
	public String generateBeginHint(TaskNew task) {
		return String.format(HINT_FORMAT,
				RunCalculator.getDistanceDescription(task.getTarget().getTotalDistance(), task.getMileStyle()),
				RunCalculator.secondsToPaceCn(task.getTarget().getPaceMin()),
				RunCalculator.secondsToMMSSCn(task.getTarget().getBreakTime()),
				task.getTarget().getRepeatTimes());
	}

	@Override
	public boolean isValidTask(TaskNew task) {
		// All four target fields must be positive. The total distance is not checked, though the
		// hints read it.
		return task.getTarget().getSectionDistance() > 0
				&& task.getTarget().getPaceMin() > 0
				&& task.getTarget().getBreakTime() > 0
				&& task.getTarget().getRepeatTimes() > 0;
	}

	@Override
	public List<TaskSection> generateSections(TaskNew task) {
		List<TaskSection> sections = new ArrayList<>();
		// An invalid task yields an empty list rather than null, so callers can iterate it without
		// a check.
		if (!isValidTask(task)) {
			return sections;
		}
		
		// Each repeat appends a run then a rest, so repeat i occupies indices 2i and 2i+1. A rest
		// follows even the final run; for example, 3 repeats give 6 sections, and the last one,
		// index 5, is a rest.
		for (int i = 0; i < task.getTarget().getRepeatTimes(); i++) {
			TaskSection runSection = new TaskSection();
			TaskSection restSection = new TaskSection();
			
			// Run sections carry a distance and a pace limit, and rest sections carry only a time.
			// isSectionCompleted reads the matching field on each.
			runSection.getTarget().setSectionDistance(task.getTarget().getSectionDistance());
			runSection.getTarget().setPaceMin(task.getTarget().getPaceMin());
			
			restSection.getTarget().setTime(task.getTarget().getBreakTime());
			
			// Section numbers in the hints start at 1 (i + 1), while the loop index starts at 0.
			String runBeginHint = String.format(RUN_SECTION_HINT, i + 1,
					RunCalculator.getDistanceDescription(task.getTarget().getSectionDistance(), task.isMile()),
					RunCalculator.secondsToPaceCn(task.getTarget().getPaceMin()));
			String runEndHint = String.format(RUN_SECTION_END_HINT, i + 1);
			String restHint = String.format(REST_SECTION_HINT,
					RunCalculator.secondsToMMSSCn(task.getTarget().getBreakTime()));
			
			// Special wording applies only with two or more repeats; a single repeat keeps the
			// numbered default hints. The last repeat replaces all three hints. Advice is appended
			// only to the first run, the first rest and the second rest. With 2 repeats, i = 1 is
			// the last repeat, so the second-rest advice never appears.
			if (task.getTarget().getRepeatTimes() >= 2) {
				if (i == task.getTarget().getRepeatTimes() - 1) {
					runBeginHint = String.format(LAST_SECTION_HINT,
							RunCalculator.getDistanceDescription(task.getTarget().getSectionDistance(), task.isMile()),
							RunCalculator.secondsToPaceCn(task.getTarget().getPaceMin()));
					runEndHint = "最后一段变速跑结束，太棒了！";
					restHint = String.format(LAST_REST_SECTION_HINT,
							RunCalculator.secondsToMMSSCn(task.getTarget().getBreakTime()));
				} else {
					if (i == 0) {
						runBeginHint += "，第一段变速跑注意速度不要过快";
						restHint += "，请降速慢走，为下一次间歇跑做准备";
					} else if (i == 1) {
						restHint += "，请充分休息降低心率，如果时间不足，可以按暂停键";
					}
				}
			}
			runSection.setBeginHint(runBeginHint);
			runSection.setEndHint(runEndHint);
			restSection.setBeginHint(restHint);
			
			sections.add(runSection);
			sections.add(restSection);
		}
		return sections;
	}

	@Override
	public Integer getCountDownSeconds() {
		return TASK_COUNT_DOWN_SECONDS_INTERVAL;
	}

	@Override
	public boolean isSectionCompleted(int index, Section section, Fragment currentFragment, double time,
			Position currentPosition) {
		Position startPosition = currentFragment.getStartPosition();
		// For run sections, the distance covered since the fragment began must reach the target
		// minus a 5 m tolerance; a 400 m target counts as done at 395 m. Rest sections compare
		// elapsed time with the target time and have no tolerance.
		if (index % 2 == 0) {
			//跑段完成判断：距离超过目标距离-5米
			double target = section.getTarget().getDistance();
			if (currentPosition.getDistance() - startPosition.getDistance() >= target - 5) {
				return true;
			}
		} else {
			//休息段完成判断：时间达到
			double target = section.getTarget().getTime();
			if (time - startPosition.getTime() >= target) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected int checkSectionPace(Section section) {
		// Returns -1 only when the average pace is greater than paceMin. Any other value,
		// including an average pace of 0, returns 0.
		if (section.getCompletionValue().getAveragePace() > section.getTarget().getPaceMin()) {
			return -1;
		}
		return 0;
	}

	@Override
	protected String getSectionStatistic(int index, Fragment fragment, Task task, ControlSettings settings) {
		Section section = task.getSections().get(index);
		// The pace reminder is computed for every index, but only run sections use it; rest
		// sections return null and produce no statistic.
		String paceAlert = getPaceReminder(section, fragment, task, settings.isMile());
		if (index % 2 == 0) {
			//只报跑段
			return String.format("%s，用时：%s，平均配速：%s，%s",
					RunCalculator.getDistanceDescription(fragment.getStatistics().getDistance(), settings.isMile()),
					RunCalculator.secondsToMMSSCn(fragment.getStatistics().getTime()),
					RunCalculator.secondsToPaceCn(fragment.getStatistics().getAveragePace()),
					paceAlert);
		}
		return null;
	}
	
	@Override
	public String getSectionBeginHintAtRun(int index, Fragment fragment, Task task) {
		Section section = task.getSections().get(index);
		return section.getBeginHint();
	}

	@Override
	public List<ConditionalNotification> getNotificationOfSection(int sectionSeq, List<Fragment> fragments,
			Task task, ControlSettings controlSettings) {
		// Dispatches on section parity, matching the run/rest order built by generateSections.
		if (sectionSeq % 2 == 0) {
			//跑段
			return getNotificationsAtRun(sectionSeq, fragments, task, controlSettings);
		} else {
			//休息段
			return getNotificationsAtRest(sectionSeq, fragments, task);
		}
	}
	
	/**
	 * 休息段的提醒
	 * 1. 下一段即将开始提醒
	 * 
	 * @param sectionSeq
	 * @param fragments
	 * @param task
	 * @return
	 */
	private List<ConditionalNotification> getNotificationsAtRest(int sectionSeq,
			List<Fragment> fragments, Task task) {
		List<ConditionalNotification> notifications = new ArrayList<>(2);
		CountDownNotification c1 = new CountDownNotification();
		
		// sectionSeq is odd here, so sectionSeq - 1 is the preceding run fragment, whose stop time
		// anchors the countdown.
		double baseTime = fragments.get(sectionSeq-1).getStopPosition().getTime();
		double value = task.getSections().get(sectionSeq).getTarget().getTime();
		Fragment fragment = fragments.get(sectionSeq);
		// If the rest fragment already has elapsed time, the anchor moves forward and the
		// remaining time shrinks by the same amount, so the end moment stays fixed. For example, a
		// stop at 600 s, a 90 s rest and 30 s already spent give base 630 and value 60, ending at
		// 690 either way.
		if (fragment.getStatistics() != null && fragment.getStatistics().getTime() > 0) {
			baseTime += fragment.getStatistics().getTime();
			value -= fragment.getStatistics().getTime();
		}
		c1.setBaseValue(baseTime);
		c1.setValue(value);
		// The sections end with a rest, so the final rest is where the whole task finishes; it
		// gets the task-ending message and voice instead of the next-run reminder.
		c1.setMessage(sectionSeq == task.getSections().size() - 1 ? "总任务即将结束" : "下一段变速跑即将开始，请准备");
		List<String> voiceValues = new ArrayList<>();
		if (sectionSeq == task.getSections().size() - 1) {
			voiceValues.add(VoiceContent.MESSAGE_TASK_COMPLETED_NEARLY.getValue());
		} else {
			voiceValues.add(VoiceContent.MESSAGE_SECTION_BEGIN_REMIND.getValue());
		}
		c1.setVoiceContentValues(voiceValues);
		notifications.add(c1);
		return notifications;
	}
	
	/**
	 * 跑段的提醒
	 * 1. 距离提醒，间隔为：不超过1000m时100米提醒一次；大于1000m时200米提醒一次
	 * 2. 最后半个提醒间隔时提醒剩余距离
	 * 
	 * @param sectionSeq
	 * @param fragments
	 * @param task
	 * @param settings
	 * @return
	 */
	private List<ConditionalNotification> getNotificationsAtRun(int sectionSeq,
			List<Fragment> fragments, Task task, ControlSettings settings) {
		List<ConditionalNotification> notifications = new ArrayList<>(2);
		final Section section = task.getSections().get(sectionSeq);
		final Fragment fragment = fragments.get(sectionSeq);
		
		// The step is 200 m only when the target is strictly over 1000 m; exactly 1000 m uses 100
		// m.
		double interval = section.getTarget().getDistance() > 1000 ? 200 : 100;
		double value = section.getTarget().getDistance();
		double baseValue = 0.0;
		// The first section has no previous fragment, so its distances count from 0.
		if (sectionSeq > 0) {
			baseValue = fragments.get(sectionSeq-1).getStopPosition().getDistance();
		}
		if (fragment.getStatistics() != null && fragment.getStatistics().getDistance() > 0) {
			// Distance already covered is rounded down to a whole interval before it shifts the
			// base. For example, target 800, step 100 and 250 m covered give an offset of 200 and
			// 600 m remaining, so later alerts still land on step boundaries.
			double adjustedDistance = (int)(fragment.getStatistics().getDistance() / interval) * interval;
			baseValue += adjustedDistance;
			value = section.getTarget().getDistance() - adjustedDistance;
		}
    	// Periodic alerts are added only when more than one step remains. Their range stops half a
    	// step before the section end: base 1000, 800 remaining and step 100 give a top of 1750.
    	if (value > interval) {
    		SeriesNotification s1 = new SeriesNotification();
        	s1.setType(Notifier.TYPE_DISTANCE);
        	s1.setBaseValue(baseValue);
        	s1.setInterval(interval);
        	s1.setTopRange(baseValue + value - interval / 2.0); 
    		// The message is built when the alert fires, so it reads the fragment's statistics and
    		// the position's pace at that moment rather than when the notification was set up.
    		s1.setMessageGetter((distance, position, t, margin, diff) -> {
				String alert = getPaceReminder(section, fragment, task, settings.isMile());
				return String.format("%s，当前配速：%s，段落配速：%s，%s",
						RunCalculator.getDistanceDescription(fragment.getStatistics().getDistance(), settings.isMile()),
						RunCalculator.secondsToPaceCn(position.getPace()),
						RunCalculator.secondsToPaceCn(fragment.getStatistics().getAveragePace()),
						alert);
			});
    		s1.setVoiceContentValuesGetter((distance, position, t, margin, diff) -> {
				List<String> voiceValues = new ArrayList<>();
				voiceValues.addAll(MsgVoiceData.getDistanceValuesByMeters(fragment.getStatistics().getDistance(), settings.isMile()));
				voiceValues.add(VoiceContent.ACTUAL_CURRENT_PACE.getValue());
				voiceValues.addAll(MsgVoiceData.getMSValuesBySeconds(position.getPace()));
				voiceValues.add(VoiceContent.ACTUAL_SECTION_PACE.getValue());
				voiceValues.addAll(MsgVoiceData.getMSValuesBySeconds(fragment.getStatistics().getAveragePace()));
				voiceValues.add(getPaceReminder(section, fragment, task, settings.isMile()));
				return voiceValues;
			});
        	notifications.add(s1);
    	}
    	
    	// The remaining-distance alert fires half a step before the end, at the same point as the
    	// series' top range. It is skipped when no more than half a step remains, e.g. 40 m left
    	// with a 100 m step.
    	if (value > interval / 2.0) {
    		ConditionalNotification c2 = new ConditionalNotification();
    		c2.setType(Notifier.TYPE_DISTANCE);
    		c2.setValue(baseValue + value - (interval / 2.0));
    		c2.setMessageGetter((distance, position, t, margin, diff) ->
				String.format("这一段最后%s", RunCalculator.getDistanceDescription(section.getTarget().getDistance() - fragment.getStatistics().getDistance(), settings.isMile()))
			);
    		c2.setVoiceContentValuesGetter((distance, position, t, margin, diff) -> {
				// Remaining distance comes from the section target minus the fragment's distance
				// at fire time, not from the rounded base.
				double remainingDistance = section.getTarget().getDistance() - fragment.getStatistics().getDistance();
				List<String> voiceValues = new ArrayList<>();
				voiceValues.add(VoiceContent.MESSAGE_CURRENT_SECTION_FINAL.getValue());
				voiceValues.addAll(MsgVoiceData.getDistanceValuesByMeters(remainingDistance, settings.isMile()));
				return voiceValues;
			});
    		notifications.add(c2);
    	}
    	return notifications;
	}

	@Override
	public List<String> generateTaskBeginVoices(Task task) {
		List<String> voiceValues = new ArrayList<>();
		voiceValues.add(VoiceContent.TASK_BEGIN_INTERVAL.getValue());
		voiceValues.add(VoiceContent.TARGET_DISTANCE_PACE_CHANGE.getValue());
		// The token list mixes VoiceContent values with raw numbers as strings; the distance is
		// spoken as whole meters.
		voiceValues.add(String.valueOf((int)task.getDistance()));
		voiceValues.add(VoiceContent.UNIT_DISTANCE_M.getValue());
		voiceValues.add(VoiceContent.TARGET_DISTANCE_PACE_MIN.getValue());
		voiceValues.addAll(MsgVoiceData.getMSValuesBySeconds(task.getPaceMin()));
		voiceValues.add(VoiceContent.TARGET_REST.getValue());
		voiceValues.addAll(MsgVoiceData.getMSValuesBySeconds(task.getBreakTime()));
		voiceValues.add(VoiceContent.TARGET_REPEATS.getValue());
		voiceValues.add(String.valueOf(task.getRepeats()));
		voiceValues.add(VoiceContent.UNIT_REPEATS.getValue());
		return voiceValues;
	}

	@Override
	public List<String> generateSectionBeginVoices(int sectionSeq, Task task) {
		List<String> voiceValues = new ArrayList<>();
		// sectionSeq / 2 maps a run and its following rest to the same repeat number. With 3
		// repeats, sections 4 and 5 both take the last-repeat branch.
		int repeats = task.getRepeats();
		double distance = task.getDistance();
		double paceMin = task.getPaceMin();
		// This method tells run from rest by a positive target time, not by index parity.
		double restTime = task.getSections().get(sectionSeq).getTarget().getTime();

		if (sectionSeq / 2 == repeats - 1) {
			if (restTime > 0) {
				voiceValues.add(VoiceContent.SECTION_BEGIN_REST_LAST.getValue());
				voiceValues.add(VoiceContent.TARGET_REST.getValue());
				voiceValues.addAll(MsgVoiceData.getHMSValuesBySeconds(restTime));
			} else {
				voiceValues.add(VoiceContent.SECTION_BEGIN_INTERVAL_LAST.getValue());
				voiceValues.add(VoiceContent.TARGET_DISTANCE.getValue());
				voiceValues.add(String.valueOf((int)distance));
				voiceValues.add(VoiceContent.UNIT_DISTANCE_M.getValue());
				voiceValues.add(VoiceContent.TARGET_DISTANCE_PACE_MIN.getValue());
				voiceValues.addAll(MsgVoiceData.getMSValuesBySeconds(paceMin));
			}
		} else {
			if (restTime > 0) {
				voiceValues.add(VoiceContent.SECTION_BEGIN_REST.getValue());
				voiceValues.add(VoiceContent.TARGET_REST.getValue());
				voiceValues.addAll(MsgVoiceData.getHMSValuesBySeconds(restTime));
				if (sectionSeq == 0) {
					voiceValues.add(VoiceContent.SUGGEST_REST_INTERVAL_FIRST.getValue());
				} else if (sectionSeq == 1) {
					voiceValues.add(VoiceContent.SUGGEST_REST_INTERVAL_SECOND.getValue());
				}
			} else {
				// The spoken section number is sectionSeq itself, not a one-based count.
				voiceValues.add(VoiceContent.SECTION_SORT_WHAT.getValue());
				voiceValues.add(String.valueOf(sectionSeq));
				voiceValues.add(VoiceContent.SECTION_BEGIN_INTERVAL.getValue());
				voiceValues.add(VoiceContent.TARGET_DISTANCE.getValue());
				voiceValues.add(String.valueOf((int)task.getDistance()));
				voiceValues.add(VoiceContent.UNIT_DISTANCE_M.getValue());
				voiceValues.add(VoiceContent.TARGET_DISTANCE_PACE_MIN.getValue());
				voiceValues.addAll(MsgVoiceData.getMSValuesBySeconds(task.getPaceMin()));
				if (sectionSeq == 0) {
					voiceValues.add(VoiceContent.SUGGEST_SPEED_INTERVAL_FIRST.getValue());
				}
			}
		}
		return voiceValues;
	}

	@Override
	public List<String> generateSectionFinishVoices(Fragment fragment, int sectionSeq, Task task, ControlSettings settings) {
		List<String> voiceValues = new ArrayList<>();
		// Mile mode here comes from the task's distance style; settings are used only for the
		// cadence voices.
		boolean isMile = "Mile".equals(task.getDistanceStyle());
		Position position = fragment.getStopPosition();
		Section section = task.getSections().get(sectionSeq);
		String paceAlert = getPaceReminder(section, fragment, task, isMile);
		double meters = RunCalculator.getMetersPerUnit(isMile);
		double distance = section.getTarget().getDistance();
		// Only the very last section gets the final-end token; every other section speaks the sort
		// token, its raw index and the end token.
		if (sectionSeq == task.getSections().size() - 1) {
			voiceValues.add(VoiceContent.SECTION_END_INTERVAL_LAST.getValue());
		} else {
			voiceValues.add(VoiceContent.SECTION_SORT_WHAT.getValue());
			voiceValues.add(String.valueOf(sectionSeq));
			voiceValues.add(VoiceContent.SECTION_END_INTERVAL.getValue());
		}
		// Only run sections add distance, time, average pace and the pace reminder. A rest section
		// gets just its opening tokens plus cadence and heart rate.
		if (sectionSeq % 2 == 0) {
			voiceValues.addAll(MsgVoiceData.getDistanceValuesByMeters(fragment.getStatistics().getDistance(), isMile));
			voiceValues.add(VoiceContent.ACTUAL_TIME.getValue());
			voiceValues.addAll(MsgVoiceData.getHMSValuesBySeconds(fragment.getStatistics().getTime()));
			voiceValues.add(VoiceContent.ACTUAL_AVERAGE_PACE.getValue());
			voiceValues.addAll(MsgVoiceData.getHMSValuesBySeconds(fragment.getStatistics().getAveragePace()));
			voiceValues.add(paceAlert);
		}

		//心率步频
		List<String> cadences = MsgVoiceData.getCadenceVoices(fragment, settings);
		if (cadences.size() > 0) {
			voiceValues.addAll(cadences);
		}
		// Heart rate is read from the fragment's stop position and truncated to an int; empty
		// lists add nothing.
		List<String> heartRates = MsgVoiceData.getHeartRateVoices((int)position.getHeartRate());
		if (heartRates.size() > 0) {
			voiceValues.addAll(heartRates);
		}
		return voiceValues;
	}

	@Override
	public boolean isInterval() {
		// Inherited by all three subclasses, none of which overrides it.
		return true;
	}

	/**
	 * Keeps all section building, completion and notification logic from the parent and changes
	 * only naming, detail, result, hint and start voices.
	 */
	public static class PyramidTaskType extends IntervalTaskType {
		
		private static final String HINT_FORMAT = "这是一个倒金字塔跑任务，最远距离%s，最慢配速%s，最长休息%s，塔级层数%d层";
		
		private static final String DETAIL_FORMAT = "最远距离%s，最慢配速%s，休息%s，层数%d层";

		PyramidTaskType() {
		}
		
		@Override
		public int getType() {
			return 12;
		}
		
		@Override
		public String getTypeName() {
			return "Pyramid";
		}
		
		@Override
		public String getDisplayName() {
			return "倒金字塔跑";
		}
		
		@Override
		protected String getDetailOfType(TaskNew task) {
			// The distance text comes from the task's own getDistanceDescription instead of
			// RunCalculator with an explicit mile flag.
			return String.format(DETAIL_FORMAT,
					task.getDistanceDescription(task.getTarget().getTotalDistance()),
					RunCalculator.secondsToPace(task.getTarget().getPaceMin()),
					RunCalculator.secondsToMMSSCn(task.getTarget().getBreakTime()),
					task.getTarget().getRepeatTimes());
		}
		
		@Override
		public String getResultDesc(Task task) {
			// Counts qualifying sections with the same filter as the parent but reports no pace.
			// The result shows the task distance in the task's unit and the count as layers.
			int sections = (int) task.getSections().stream().filter(s -> s.getCompletionRate() == 1
					&& s.getTarget().getDistance() > 0 && s.getCompletionValue().getAveragePace() > 0)
					.count();
			if (sections > 0) {
				return String.format("%s %s, %d层",
						getDisplayName(),
						RunCalculator.getDistanceDescription(task.getDistance(), "Mile".equals(task.getDistanceStyle())),
						sections);
			}
			return getDisplayName();
		}

		@Override
		public String generateBeginHint(TaskNew task) {
			return String.format(HINT_FORMAT,
					RunCalculator.getDistanceDescription(task.getTarget().getTotalDistance(), task.getMileStyle()),
					RunCalculator.secondsToPaceCn(task.getTarget().getPaceMin()),
					RunCalculator.secondsToMMSSCn(task.getTarget().getBreakTime()),
					task.getTarget().getRepeatTimes());
		}

		@Override
		public List<String> generateTaskBeginVoices(Task task) {
			List<String> voiceValues = new ArrayList<>();
			voiceValues.add(VoiceContent.TASK_BEGIN_PYRAMID.getValue());
			voiceValues.add(VoiceContent.TARGET_DISTANCE_MAX.getValue());
			// The distance is voiced through getDistanceValuesByMeters in the task's unit, where
			// the parent voices raw whole meters.
			voiceValues.addAll(MsgVoiceData.getDistanceValuesByMeters(task.getDistance(), "Mile".equals(task.getDistanceStyle())));
			voiceValues.add(VoiceContent.TARGET_DISTANCE_PACE_MIN.getValue());
			voiceValues.addAll(MsgVoiceData.getMSValuesBySeconds(task.getPaceMin()));
			voiceValues.add(VoiceContent.TARGET_REST_MAX.getValue());
			voiceValues.addAll(MsgVoiceData.getMSValuesBySeconds(task.getBreakTime()));
			voiceValues.add(VoiceContent.TARGET_PYRAMID_LAYER.getValue());
			voiceValues.add(String.valueOf(task.getRepeats()));
			voiceValues.add(VoiceContent.UNIT_LAYER.getValue());
			return voiceValues;
		}

	}
	
	/**
	 * Overrides neither getDisplayName nor getResultDesc, so both come from the superclass; only
	 * the type code, name, hint and start voices differ.
	 */
	public static class PickupTaskType extends IntervalTaskType {
		
		private static final String HINT_FORMAT = "这是一个提速跑任务，提速距离%s，最低配速%s，休息%s，循环%d次";
		
		PickupTaskType() {
		}
		
		@Override
		public int getType() {
			return 9;
		}
		
		@Override
		public String getTypeName() {
			return "Pickup";
		}

		@Override
		public String generateBeginHint(TaskNew task) {
			return String.format(HINT_FORMAT,
					RunCalculator.getDistanceDescription(task.getTarget().getTotalDistance(), task.getMileStyle()),
					RunCalculator.secondsToPaceCn(task.getTarget().getPaceMin()),
					RunCalculator.secondsToMMSSCn(task.getTarget().getBreakTime()),
					task.getTarget().getRepeatTimes());
		}

		@Override
		public List<String> generateTaskBeginVoices(Task task) {
			List<String> voiceValues = new ArrayList<>();
			voiceValues.add(VoiceContent.TASK_BEGIN_PICKUP.getValue());
			voiceValues.add(VoiceContent.TARGET_DISTANCE_PACE_UP.getValue());
			voiceValues.add(String.valueOf((int)task.getDistance()));
			voiceValues.add(VoiceContent.UNIT_DISTANCE_M.getValue());
			voiceValues.add(VoiceContent.TARGET_DISTANCE_PACE_MIN.getValue());
			voiceValues.addAll(MsgVoiceData.getMSValuesBySeconds(task.getPaceMin()));
			voiceValues.add(VoiceContent.TARGET_REST.getValue());
			voiceValues.addAll(MsgVoiceData.getMSValuesBySeconds(task.getBreakTime()));
			voiceValues.add(VoiceContent.TARGET_REPEATS.getValue());
			voiceValues.add(String.valueOf(task.getRepeats()));
			voiceValues.add(VoiceContent.UNIT_REPEATS.getValue());
			return voiceValues;
		}

	}

	public static class YassoTaskType extends IntervalTaskType {

		/**
		 * The distance placeholder is %d, so generateBeginHint passes the total distance truncated
		 * with intValue; 800.0 becomes 800.
		 */
		private static final String HINT_FORMAT = "这是一个亚索跑任务，亚索距离%d米，最低配速%s，休息%s，循环%d次";

		YassoTaskType() {
		}

		@Override
		public int getType() {
			return 13;
		}

		@Override
		public String getTypeName() {
			return "Yasso";
		}

		@Override
		public String getDisplayName() {
			return "亚索跑";
		}

		@Override
		public String generateBeginHint(TaskNew task) {
			// Unlike the parent's hint, the distance is not converted for mile style; it is always
			// printed as whole meters.
			return String.format(HINT_FORMAT,
					task.getTarget().getTotalDistance().intValue(),
					RunCalculator.secondsToPaceCn(task.getTarget().getPaceMin()),
					RunCalculator.secondsToMMSSCn(task.getTarget().getBreakTime()),
					task.getTarget().getRepeatTimes());
		}

		@Override
		public List<String> generateTaskBeginVoices(Task task) {
			List<String> voiceValues = new ArrayList<>();
			voiceValues.add(VoiceContent.TASK_BEGIN_YASSO.getValue());
			voiceValues.add(VoiceContent.TARGET_DISTANCE_YASSO.getValue());
			voiceValues.add(String.valueOf((int)task.getDistance()));
			voiceValues.add(VoiceContent.UNIT_DISTANCE_M.getValue());
			voiceValues.add(VoiceContent.TARGET_DISTANCE_PACE_MIN.getValue());
			voiceValues.addAll(MsgVoiceData.getMSValuesBySeconds(task.getPaceMin()));
			voiceValues.add(VoiceContent.TARGET_REST.getValue());
			voiceValues.addAll(MsgVoiceData.getMSValuesBySeconds(task.getBreakTime()));
			voiceValues.add(VoiceContent.TARGET_REPEATS.getValue());
			voiceValues.add(String.valueOf(task.getRepeats()));
			voiceValues.add(VoiceContent.UNIT_REPEATS.getValue());
			return voiceValues;
		}

	}

}

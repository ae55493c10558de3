package com.velmerio.keeprunning.utils;

import android.content.Context;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.runModel.Fragment;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.runModel.runModels.PaceAnalysis;
import com.velmerio.keeprunning.runModel.taskModels.Section;
import com.velmerio.keeprunning.runModel.taskModels.Task;
import java.util.List;

/**
 * Every analysis text is prefixed with R.string.robot_name read through the static context, so
 * context must be non-null before lineCalculate runs.
 */
public class Utils {
	private static Context context;

	/**
	 * Builds a PaceAnalysis for a finished run: interval tasks are summarised per section, and
	 * other runs get min, max and mean segment pace plus a least-squares line of pace against
	 * segment number 1..n.
	 */
	public static PaceAnalysis lineCalculate(Run currentRun, Task currentTask) {
		List<Fragment> segments = currentRun.getKilometerSegments();
		double type = currentRun.getType();
		String mode = currentRun.getRunMode();

		double meanIndex = 0;
		double meanPace = 0;
		double slope = 0;

		double intercept = 0;
		double varianceSum = 0;
		// n is the segment count from getKilometerSegments; in the mile branch each segment is
		// counted as 1609.344 m when the total distance is built.
		int n = segments.size();

		PaceAnalysis objectToReturn = new PaceAnalysis();

		// rope skipping
		if (type == 17.0) {
			objectToReturn.setAnalysisString(context.getResources().getString(R.string.robot_name)+"说：\"坚持跳绳训练会使自己的体魄变得更加强健哦！\"");
			return objectToReturn;
		}
		// The mile branch always returns at its end. Any style other than STYLE_MILE falls through
		// to the metric branch below, which follows the same steps.
		if (currentRun.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
			if (isTaskInterval(currentTask) && isRun(type)) {
				double paceMin = currentTask.getPaceMin();
				currentTask.getDistance();
				double repeats = currentTask.getRepeats();

				double maxPace = 0;
				double minPace = 0;
				double paceSum = 0;
				int count = 0;

				for (Section section : currentTask.getSections()) {
					// Only sections with a distance target, a completion rate of exactly 1, and a
					// positive completed distance and pace count toward max, min and average.
					if (section.getTarget().getDistance() > 0 && section.getCompletionRate() == 1 && section.getCompletionValue().getDistance() > 0 && section.getCompletionValue().getAveragePace() > 0) {
						//calculate min and max and average
						if (maxPace == 0) {
							maxPace = section.getCompletionValue().getAveragePace();
						} else if (section.getCompletionValue().getAveragePace() > maxPace) {
							maxPace = section.getCompletionValue().getAveragePace();
						}

						if (minPace == 0) {
							minPace = section.getCompletionValue().getAveragePace();
						} else if (section.getCompletionValue().getAveragePace() < minPace) {
							minPace = section.getCompletionValue().getAveragePace();
						}

						paceSum = paceSum + section.getCompletionValue().getAveragePace();
						count++;
					}
				}
				if (count > 0) {
					objectToReturn.setPaceMax(maxPace);
					objectToReturn.setPaceMin(minPace);
					double averagePace = paceSum / count;
					objectToReturn.setAveragePace(averagePace);

					if (isTaskPyramid(currentTask)) {
						currentTask.getRepeats();
						String targets = "";
						for (Section section : currentTask.getSections()) {
							if (section.getTarget().getDistance() > 0) {
								targets = targets + "," + Utils.getKMU(section.getTarget().getDistance()) + Utils.secondsToPace(section.getTarget().getPaceMin());
							}
						}

						objectToReturn.setAnalysisString(context.getResources().getString(R.string.robot_name)+"分析，倒金字塔是速度训练中强度最大的。一共"+Utils.keepZero(repeats)+"层，每一层目标分别是"+targets+"，请对照。");
					} else {
						String deviationString = "";
						// Pace is time per distance, so a larger value is slower; matching paceMin
						// exactly counts as reaching the target.
						if (averagePace > paceMin) {
							deviationString = "实际完成平均配速比目标慢。";
						} else {
							deviationString = "实际完成平均配速达到目标，非常棒！";
						}
						objectToReturn.setAnalysisString(context.getResources().getString(R.string.robot_name)+"分析，变速跑训练能够很有效率提高速度。该任务的最低配速是"+Utils.secondsToPace(paceMin)+","+deviationString+"目标循环"+Utils.keepZero(repeats)+"次，实际完成"+count+"次。");
					}
				} else {
					// With no qualifying section, the pace fields stay unset and only this message
					// is returned.
					objectToReturn.setAnalysisString("段落不足，不能显示分析");
				}
				return objectToReturn;
			}
			if (mode.equals("Swim")) {
				for (int ii = 0; ii < n; ii++) {
					meanIndex += ii + 1;
					meanPace += segments.get(ii).getStatistics().getAveragePace();
					double timeTemp = segments.get(ii).getStatistics().getAveragePace();
					if (ii == 0) {
						objectToReturn.setPaceMin(timeTemp);
						objectToReturn.setPaceMax(timeTemp);
					} else {
						if (timeTemp < objectToReturn.getPaceMin()) {
							objectToReturn.setPaceMin(timeTemp);
						}
						if (timeTemp > objectToReturn.getPaceMax()) {
							objectToReturn.setPaceMax(timeTemp);
						}
					}
				}
				if (n > 0) {
					meanIndex = meanIndex / n;
					meanPace = meanPace / n;
					objectToReturn.setAveragePace(meanPace);
				}

				// The fit needs at least three segments. With n == 1, dx is 0 and the slope
				// becomes NaN; with n == 2, the line passes through both points and the variance
				// is always 0.
				if (n > 2) {    //计算回归系数
					double dx = 0;
					double dy = 0;
					for (int ii = 0; ii < n; ii++) {
						// For paces 300, 310, 320: meanIndex 2, meanPace 310, dx 2, dy 20, slope
						// 10 per segment, intercept 290, residuals all 0.
						dx = dx + (ii + 1 - meanIndex) * (ii + 1 - meanIndex);
						dy = dy + (ii + 1 - meanIndex) * (segments.get(ii).getStatistics().getAveragePace() - meanPace);
					}
					slope = dy / dx;
					intercept = meanPace - slope * meanIndex;
					for (int ii = 0; ii < n; ii++) {
						varianceSum = varianceSum + (segments.get(ii).getStatistics().getAveragePace() - slope * (ii + 1) - intercept) * (segments.get(ii).getStatistics().getAveragePace() - slope * (ii + 1) - intercept);
					}
					objectToReturn.setAx(slope);
					objectToReturn.setBy(intercept);
					// This is the mean squared residual in pace units squared. The 30*30 checks
					// below therefore mean a root-mean-square deviation above 30.
					objectToReturn.setVarianceSum(varianceSum / n);      //save mean squared deviation
				}
				// With no segments, average, min, max and the fit all stay unset, and only the
				// message is filled.
				if (n == 0) {
					objectToReturn.setAnalysisString("“"+context.getResources().getString(R.string.robot_name)+"说：不足一百米，没办法显示公里配速哦”");
				} else {
					meanPace = objectToReturn.getAveragePace();
					objectToReturn.getPaceMax();
					objectToReturn.getPaceMin();
					// For swim types other than 0 and 1, no analysis string is set here.
					if (type == 0.0 || type == 1.0) {
						String s = context.getResources().getString(R.string.robot_name)+"祝您游泳愉快：";
						if (n > 2) {
							slope = objectToReturn.getAx();
							varianceSum = objectToReturn.getVarianceSum();

							// A negative slope means pace values fall with each segment, so later
							// segments were faster. A slope below 2 means slowing by less than 2
							// per segment.
							if (slope < 0) {
								if (varianceSum > 30*30) {
									s = s+"“您的配速控制得很不错，但要注意控制配速波动！”";
								} else {
									s = s+"“您的配速控制得太出色了！”";
								}
							} else if (slope < 2) {
								if (varianceSum > 30*30) {
									s = s+"“您的配速控制的还不错哦！,但要注意控制配速波动”";
								} else {
									s = s + "“您的配速控制的还不错哦！”";
								}
							} else {
								s = s+"“配速的控制是享受游泳的秘诀，您还需要努力哦！”";
							}
						}
						objectToReturn.setAnalysisString(s);
					}
				}
			} else {   //run mode is not swim
				for (int ii = 0; ii < n; ii++) {
					meanIndex += ii + 1;
					meanPace += segments.get(ii).getStatistics().getAveragePace();
					double timeTemp = segments.get(ii).getStatistics().getAveragePace();
					if (ii == 0) {
						objectToReturn.setPaceMin(timeTemp);
						objectToReturn.setPaceMax(timeTemp);
					} else {
						if (timeTemp < objectToReturn.getPaceMin()) {
							objectToReturn.setPaceMin(timeTemp);
						}
						if (timeTemp > objectToReturn.getPaceMax()) {
							objectToReturn.setPaceMax(timeTemp);
						}
					}
				}
				if (n > 0) {
					meanIndex = meanIndex / n;
					meanPace = meanPace / n;
					objectToReturn.setAveragePace(meanPace);
				}

				if (n > 2) {    //计算回归系数
					double dx = 0;
					double dy = 0;
					for (int ii = 0; ii < n; ii++) {
						dx = dx + (ii + 1 - meanIndex) * (ii + 1 - meanIndex);
						dy = dy + (ii + 1 - meanIndex) * (segments.get(ii).getStatistics().getAveragePace() - meanPace);
					}

					slope = dy / dx;

					intercept = meanPace - slope * meanIndex;
					for (int ii = 0; ii < n; ii++) {
						varianceSum = varianceSum + (segments.get(ii).getStatistics().getAveragePace() - slope * (ii + 1) - intercept) * (segments.get(ii).getStatistics().getAveragePace() - slope * (ii + 1) - intercept);
					}

					objectToReturn.setAx(slope);
					objectToReturn.setBy(intercept);
					objectToReturn.setVarianceSum(varianceSum / n);      //save mean squared deviation
				}

				if (n == 0) {
					objectToReturn.setAnalysisString("“"+context.getResources().getString(R.string.robot_name)+"说：不足一英里，没办法显示英里配速哦”");
				} else {
					meanPace = objectToReturn.getAveragePace();
					objectToReturn.getPaceMax();
					objectToReturn.getPaceMin();
					String s;
					if (type == 0.0 || type == 1.0) {         //for indoor/outdoor running
						s = context.getResources().getString(R.string.robot_name)+"分析：";
						// The last argument is the total distance in metres, n times 1609.344 for
						// miles. The metric branch passes 1000.0 * n instead.
						double ap = getPace(1000.0, 0.954, meanPace, 1609.344 * n);

						int pc;
						// Under "2" every band threshold is 30 higher than in the other branch,
						// and the message below addresses female runners.
						if (AppConfig.SELFINFO.getSex().equals("2")) {
							if (ap <= 240) {
								pc = 99;
							} else if (ap <= 300) {
								// The int cast truncates. For ap 270: (30 * 9 / 60) = 4.5, which
								// gives 4 + 90 = 94.
								pc = (int) ((300 - ap) * 9.0 / 60) + 90;
							} else if (ap <= 390) {
								pc = (int) ((360 - ap) / 6) + 80;
							} else {
								// For ap 600: (480 - 600) / 6 = -20, which gives 40. A large
								// enough ap drops below 30 and is caught by the clamp.
								pc = (int) ((480 - ap) / 6) + 60;
							}
						} else {
							if (ap <= 210) {
								pc = 99;
							} else if (ap <= 270) {
								pc = (int) ((270 - ap) * 9.0 / 60) + 90;
							} else if (ap <= 330) {
								pc = (int) ((330 - ap) / 6) + 80;
							} else {
								pc = (int) ((450 - ap) / 6) + 60;
							}
						}

						// Whatever band was used, the shown percentage stays within 30..99.
						if (pc > 99) {
							pc = 99;
						} else if (pc < 30) {
							pc = 30;
						}
						if (AppConfig.SELFINFO.getSex().equals("2")) {
							s = s+"您在"+n+"英里的成绩上，超过了"+pc+"%的女性跑友。";
						} else {
							s = s+"您在"+n+"英里的成绩上，超过了"+pc+"%的跑友。";
						}
						if (n > 2) {
							slope = objectToReturn.getAx();
							varianceSum = objectToReturn.getVarianceSum();
							if (slope < 0) {
								if (varianceSum > 30*30) {
									s = s+"“您的配速控制得很不错，但要注意控制配速波动！”";
								} else {
									s = s+"“您的配速控制得太出色了！”";
								}
							} else if (slope < 2) {
								if (varianceSum > 30*30) {
									s = s+"“您的配速控制的还不错哦！,但要注意控制配速波动”";
								} else {
									s = s + "“您的配速控制的还不错哦！”";
								}
							} else {
								s = s+"“配速的控制是享受跑步的秘诀，您还需要努力哦！”";
							}
						}
					} else if (type == 2.0 || type == 3.0) {
						s = context.getResources().getString(R.string.robot_name)+"说：您可能是在走步吧？试着跑起来，人生将大不一样！";
					} else if (type == 5.0) {
						s = context.getResources().getString(R.string.robot_name)+"说：登山和越野的都是牛人！";
					} else if (type == 4.0) {
						s = context.getResources().getString(R.string.robot_name)+"说：自行车骑得不错哦：）";
					} else if (type == 8.0) {
						s = context.getResources().getString(R.string.robot_name)+"说：您能告诉我您乘坐的交通工具吗？";        //for travelling
					} else {
						s = context.getResources().getString(R.string.robot_name)+"说：您的运动模式，我暂时看不懂哎！";
					}

					objectToReturn.setAnalysisString(s);
				}
			}
			return objectToReturn;
		}
		// This is the metric branch. It repeats the interval, swim and run logic above with
		// kilometre wording, so a change to one branch usually needs the same change in the other.
		if (isTaskInterval(currentTask) && isRun(type)) {
			double paceMin = currentTask.getPaceMin();
			currentTask.getDistance();
			double repeats = currentTask.getRepeats();

			double maxPace = 0;
			double minPace = 0;
			double paceSum = 0;
			int count = 0;

			for (Section section : currentTask.getSections()) {
				if (section.getTarget().getDistance() > 0 && section.getCompletionRate() == 1 && section.getCompletionValue().getDistance() > 0 && section.getCompletionValue().getAveragePace() > 0) {
					//calculate min and max and average
					if (maxPace == 0) {
						maxPace = section.getCompletionValue().getAveragePace();
					} else if (section.getCompletionValue().getAveragePace() > maxPace) {
						maxPace = section.getCompletionValue().getAveragePace();
					}

					if (minPace == 0) {
						minPace = section.getCompletionValue().getAveragePace();
					} else if (section.getCompletionValue().getAveragePace() < minPace) {
						minPace = section.getCompletionValue().getAveragePace();
					}

					paceSum = paceSum + section.getCompletionValue().getAveragePace();
					count++;
				}
			}
			if (count > 0) {
				objectToReturn.setPaceMax(maxPace);
				objectToReturn.setPaceMin(minPace);
				double averagePace = paceSum / count;
				objectToReturn.setAveragePace(averagePace);

				if (isTaskPyramid(currentTask)) {
					currentTask.getRepeats();
					String targets = "";
					for (Section section : currentTask.getSections()) {
						if (section.getTarget().getDistance() > 0) {
							targets = targets + "," + Utils.getKMU(section.getTarget().getDistance()) + Utils.secondsToPace(section.getTarget().getPaceMin());
						}
					}

					objectToReturn.setAnalysisString(context.getResources().getString(R.string.robot_name)+"分析，倒金字塔是速度训练中强度最大的。一共"+Utils.keepZero(repeats)+"层，每一层目标分别是"+targets+"，请对照。");
				} else {
					String deviationString = "";
					if (averagePace > paceMin) {
						deviationString = "实际完成平均配速比目标慢。";
					} else {
						deviationString = "实际完成平均配速达到目标，非常棒！";
					}
					objectToReturn.setAnalysisString(context.getResources().getString(R.string.robot_name)+"分析，变速跑训练能够很有效率提高速度。该任务的最低配速是"+Utils.secondsToPace(paceMin)+","+deviationString+"目标循环"+Utils.keepZero(repeats)+"次，实际完成"+count+"次。");
				}
			} else {
				// With no qualifying section, the pace fields stay unset and only this message is
				// returned.
				objectToReturn.setAnalysisString("段落不足，不能显示分析");
			}
			return objectToReturn;
		}
		if (mode.equals("Swim")) {
			for (int ii = 0; ii < n; ii++) {
				meanIndex += ii + 1;
				meanPace += segments.get(ii).getStatistics().getAveragePace();
				double timeTemp = segments.get(ii).getStatistics().getAveragePace();
				if (ii == 0) {
					objectToReturn.setPaceMin(timeTemp);
					objectToReturn.setPaceMax(timeTemp);
				} else {
					if (timeTemp < objectToReturn.getPaceMin()) {
						objectToReturn.setPaceMin(timeTemp);
					}
					if (timeTemp > objectToReturn.getPaceMax()) {
						objectToReturn.setPaceMax(timeTemp);
					}
				}
			}
			if (n > 0) {
				meanIndex = meanIndex / n;
				meanPace = meanPace / n;
				objectToReturn.setAveragePace(meanPace);
			}

			// The fit needs at least three segments, because with n == 1 dx is 0 and the slope
			// becomes NaN.
			if (n > 2) {    //计算回归系数
				double dx = 0;
				double dy = 0;
				for (int ii = 0; ii < n; ii++) {
					dx = dx + (ii + 1 - meanIndex) * (ii + 1 - meanIndex);
					dy = dy + (ii + 1 - meanIndex) * (segments.get(ii).getStatistics().getAveragePace() - meanPace);
				}
				slope = dy / dx;
				intercept = meanPace - slope * meanIndex;
				for (int ii = 0; ii < n; ii++) {
					varianceSum = varianceSum + (segments.get(ii).getStatistics().getAveragePace() - slope * (ii + 1) - intercept) * (segments.get(ii).getStatistics().getAveragePace() - slope * (ii + 1) - intercept);
				}
				objectToReturn.setAx(slope);
				objectToReturn.setBy(intercept);
				objectToReturn.setVarianceSum(varianceSum / n);      //save mean squared deviation
			}
			// With no segments, the pace fields and the fit stay unset.
			if (n == 0) {
				objectToReturn.setAnalysisString("“"+context.getResources().getString(R.string.robot_name)+"说：不足一百米，没办法显示公里配速哦”");
			} else {
				meanPace = objectToReturn.getAveragePace();
				objectToReturn.getPaceMax();
				objectToReturn.getPaceMin();
				// For swim types other than 0 and 1, no analysis string is set here.
				if (type == 0.0 || type == 1.0) {
					String s = context.getResources().getString(R.string.robot_name)+"祝您游泳愉快：";
					if (n > 2) {
						slope = objectToReturn.getAx();
						varianceSum = objectToReturn.getVarianceSum();

						if (slope < 0) {
							if (varianceSum > 30*30) {
								s = s+"“您的配速控制得很不错，但要注意控制配速波动！”";
							} else {
								s = s+"“您的配速控制得太出色了！”";
							}
						} else if (slope < 2) {
							if (varianceSum > 30*30) {
								s = s+"“您的配速控制的还不错哦！,但要注意控制配速波动”";
							} else {
								s = s + "“您的配速控制的还不错哦！”";
							}
						} else {
							s = s+"“配速的控制是享受游泳的秘诀，您还需要努力哦！”";
						}
					}
					objectToReturn.setAnalysisString(s);
				}
			}
		} else {   //run mode is not swim
			for (int ii = 0; ii < n; ii++) {
				meanIndex += ii + 1;
				meanPace += segments.get(ii).getStatistics().getAveragePace();
				double timeTemp = segments.get(ii).getStatistics().getAveragePace();
				if (ii == 0) {
					objectToReturn.setPaceMin(timeTemp);
					objectToReturn.setPaceMax(timeTemp);
				} else {
					if (timeTemp < objectToReturn.getPaceMin()) {
						objectToReturn.setPaceMin(timeTemp);
					}
					if (timeTemp > objectToReturn.getPaceMax()) {
						objectToReturn.setPaceMax(timeTemp);
					}
				}
			}
			if (n > 0) {
				meanIndex = meanIndex / n;
				meanPace = meanPace / n;
				objectToReturn.setAveragePace(meanPace);
			}

			// The fit needs at least three segments; n == 1 would give dx 0 and a NaN slope.
			if (n > 2) {    //计算回归系数
				double dx = 0;
				double dy = 0;
				for (int ii = 0; ii < n; ii++) {
					dx = dx + (ii + 1 - meanIndex) * (ii + 1 - meanIndex);
					dy = dy + (ii + 1 - meanIndex) * (segments.get(ii).getStatistics().getAveragePace() - meanPace);
				}

				slope = dy / dx;

				intercept = meanPace - slope * meanIndex;
				for (int ii = 0; ii < n; ii++) {
					varianceSum = varianceSum + (segments.get(ii).getStatistics().getAveragePace() - slope * (ii + 1) - intercept) * (segments.get(ii).getStatistics().getAveragePace() - slope * (ii + 1) - intercept);
				}

				objectToReturn.setAx(slope);
				objectToReturn.setBy(intercept);
				objectToReturn.setVarianceSum(varianceSum / n);      //save mean squared deviation
			}

			if (n == 0) {
				objectToReturn.setAnalysisString("“"+context.getResources().getString(R.string.robot_name)+"说：不足一公里，没办法显示公里配速哦”");
			} else {
				meanPace = objectToReturn.getAveragePace();
				objectToReturn.getPaceMax();
				objectToReturn.getPaceMin();
				String s;
				if (type == 0.0 || type == 1.0) {         //for indoor/outdoor running
					s = context.getResources().getString(R.string.robot_name)+"分析：";
					// The total distance here is n kilometres in metres, for example 5000.0 for
					// five segments.
					double ap = getPace(1000.0, 0.954, meanPace, 1000.0 * n);

					int pc;
					// Under "2" the thresholds are 30 higher and the message addresses female
					// runners.
					if (AppConfig.SELFINFO.getSex().equals("2")) {
						if (ap <= 240) {
							pc = 99;
						} else if (ap <= 300) {
							// The int cast truncates. For ap 270: 4.5 becomes 4, and 4 + 90 = 94.
							pc = (int) ((300 - ap) * 9.0 / 60) + 90;
						} else if (ap <= 390) {
							pc = (int) ((360 - ap) / 6) + 80;
						} else {
							pc = (int) ((480 - ap) / 6) + 60;
						}
					} else {
						if (ap <= 210) {
							pc = 99;
						} else if (ap <= 270) {
							pc = (int) ((270 - ap) * 9.0 / 60) + 90;
						} else if (ap <= 330) {
							pc = (int) ((330 - ap) / 6) + 80;
						} else {
							pc = (int) ((450 - ap) / 6) + 60;
						}
					}

					// The clamp keeps the percentage within 30..99 for every band.
					if (pc > 99) {
						pc = 99;
					} else if (pc < 30) {
						pc = 30;
					}
					if (AppConfig.SELFINFO.getSex().equals("2")) {
						s = s+"您在"+n+"公里的成绩上，超过了"+pc+"%的女性跑友。";
					} else {
						s = s+"您在"+n+"公里的成绩上，超过了"+pc+"%的跑友。";
					}
					if (n > 2) {
						slope = objectToReturn.getAx();
						varianceSum = objectToReturn.getVarianceSum();
						// A negative slope means later segments were faster. Values from 0 up to
						// just below 2 count as steady, and 2 or more gets the "keep working"
						// message.
						if (slope < 0) {
							if (varianceSum > 30*30) {
								s = s+"“您的配速控制得很不错，但要注意控制配速波动！”";
							} else {
								s = s+"“您的配速控制得太出色了！”";
							}
						} else if (slope < 2) {
							if (varianceSum > 30*30) {
								s = s+"“您的配速控制的还不错哦！,但要注意控制配速波动”";
							} else {
								s = s + "“您的配速控制的还不错哦！”";
							}
						} else {
							s = s+"“配速的控制是享受跑步的秘诀，您还需要努力哦！”";
						}
					}
				} else if (type == 2.0 || type == 3.0) {
					s = context.getResources().getString(R.string.robot_name)+"说：您可能是在走步吧？试着跑起来，人生将大不一样！";
				} else if (type == 5.0) {
					s = context.getResources().getString(R.string.robot_name)+"说：登山和越野的都是牛人！";
				} else if (type == 4.0) {
					s = context.getResources().getString(R.string.robot_name)+"说：自行车骑得不错哦：）";
				} else if (type == 8.0) {
					s = context.getResources().getString(R.string.robot_name)+"说：您能告诉我您乘坐的交通工具吗？";        //for travelling
				} else {
					s = context.getResources().getString(R.string.robot_name)+"说：您的运动模式，我暂时看不懂哎！";
				}

				objectToReturn.setAnalysisString(s);
			}
		}
		return objectToReturn;
	}

}

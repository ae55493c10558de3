/*
 * Static helpers turn raw run measurements into paces, speeds, cadences, strides, calories and
 * Chinese display strings, and sort sample points into integer sport-type codes. Pace is seconds
 * per distance unit and is capped at 5959, or set to 5999 when distance is zero but time is not;
 * the formatters read those seconds back. The statistics builders take two cumulative Position
 * snapshots, subtract them field by field and pass the differences through the per-metric helpers.
 * The two alignment methods reuse the simplified statistics to extend a cloned end Position. The
 * class keeps no state and is never instantiated.
 */
package cn.velmerio.sport;

import cn.velmerio.common.utils.NumericUtil;
import cn.velmerio.sport.data.ControlSettings;
import cn.velmerio.sport.data.Fragment;
import cn.velmerio.sport.data.Position;
import cn.velmerio.sport.data.RunConsts;
import cn.velmerio.sport.data.RunMode;
import cn.velmerio.sport.data.Statistics;

import java.text.DecimalFormat;

public class RunCalculator {

	/**
	 * Private, so the class is reachable only through its static methods.
	 */
	private RunCalculator() {
		super();
	}

	public static String secondsToPace(double seconds) {
		// Rounds to the nearest whole second before splitting, so 305.4 becomes 305 and prints as
		// 5'05". Any rounded value above 5959 returns a fixed ceiling string, so the 5999 that
		// calPace returns for zero distance prints that ceiling.
		int se = (int) (seconds + 0.5);
		if (se < 0) {
			return "-'-\"";
		} else if (se > 5959) {
			return "99'59\"";
		}
		DecimalFormat df0 = new DecimalFormat("#0");
		DecimalFormat df00 = new DecimalFormat("#00");
		int ms = se % 60;
		int mi = se / 60;
		// Minutes below 10 are not padded, while seconds always get two digits.
		return (mi < 10 ? df0.format(mi) : df00.format(mi)) + "'" + df00.format(ms) + "\"";
	}

	public static String secondsToPaceCn(double seconds) {
		// Uses the same rounding and bounds as secondsToPace. Under a minute only seconds are
		// shown, so 45 gives 45秒. Otherwise seconds are zero-padded: 65 gives 1分05秒, and 120 gives
		// 1分0秒.
		int se = (int) (seconds + 0.5);
		if (se < 0) {
			return "负值";
		} else if (se > 5959) {
			return "99分59秒";
		}
		DecimalFormat df0 = new DecimalFormat("#0");
		DecimalFormat df00 = new DecimalFormat("#00");
		int mi = 0;
		if (se >= 60) {
			mi = se / 60;
			se = se % 60;
		}
		String miu = "";
		String su = "";
		if (mi == 0) {
			su = df0.format(se) + "秒";
		} else {
			miu = df0.format(mi) + "分";
			su = se == 0 ? "0秒" : df00.format(se) + "秒";
		}
		return miu + su;
	}

	public static double calPace(double distance, double time, boolean isMile) {
		return calPace(distance, time, isMile, false);
	}

	/**
	 * Pace is seconds per unit, where the unit is 100 m, a mile or 1000 m as chosen by
	 * getMetersPerUnit. Example: 1500 s over 5000 m in kilometres gives 1500*1000/5000 = 300. A
	 * zero or negative distance yields 0 when no time passed and 5999 otherwise, which sits above
	 * the 5959 cap applied to real paces.
	 */
	public static double calPace(double distance, double time, boolean isMile, boolean is100meter) {
		double meterUnit = getMetersPerUnit(isMile, is100meter);
		if (distance > 0d) {
			double p = time * meterUnit / distance;
			// 配速上限
			if (p >= 5959d) {
				return 5959d;
			} else {
				return p;
			}
		} else {
			if (time == 0d) {
				return 0d;
			} else {
				return 5999d;
			}
		}
	}

	/**
	 * @param distance
	 * @param time
	 * @return true有效，false无效
	 */
	public static boolean isPaceValid(double distance, double time) {
		if (distance < 0 || time < 0) {
			return false;
		}
		// Negative inputs fail at once. Otherwise the pace is rejected when it is numerically
		// smaller, that is faster, than the limit getPace derives for this distance from a
		// reference of 171 at marathon distance, using RunConsts.DEFAULT_ATTENUATION as the step.
		// Any distance under 100 gets a limit of 300.
		return paceCal(distance, time) < getPace(distance, RunConsts.DEFAULT_ATTENUATION, 171, RunConsts.DISTANCE_MARATHON) ? false : true;
	}

	/**
	 * result = referencePace * step^log2(referenceDistance / distance), with step clamped to 0.88..0.98.
	 * When the two distances are equal, referencePace comes back unchanged.
	 */
	public static double getPace(double distance, double step, double referencePace, double referenceDistance) {
		if (step < 0.88) {
			step = 0.88;
		} else if (step > 0.98) {
			step = 0.98;
		}
		// Distances under 100 skip the formula and return a fixed 300.
		if (distance < 100) {
			return 300d;
		}
		// Example: with step 0.95 and distance half the reference, log(2)/log(2) = 1, so the
		// result is referencePace * 0.95. Shorter distances raise the exponent and, because step
		// stays below 1, lower the pace further.
		double a = Math.log(referenceDistance / distance);
		double b = Math.log(2);
		double result = referencePace * Math.pow(step, a / b);
		return result;
	}

	public static String getKMString(double distance) {
		// A remainder under 5 m counts as a whole kilometre, so 5003 gives 5公里. 5500 falls through
		// to getKMU and gives 5.50公里.
		if (distance % 1000 < 5) {
			return (int) (distance / 1000) + "公里";
		}
		return getKMU(distance);
	}

	public static String getDistanceDescription(double distance, boolean isMile) {
		// Within 5 m of the half or full marathon constant, the race name replaces the number.
		// This window is wider than the 0.5 m used by getKMU and getMileString.
		if (Math.abs(RunConsts.DISTANCE_HALF_MARATHON - distance) < 5) {
			return "半马";
		} else if (Math.abs(RunConsts.DISTANCE_MARATHON - distance) < 5) {
			return "全马";
		}
		// Below one unit the whole metres are printed, so 800 gives 800米. Otherwise two decimals
		// of the unit are printed, so 2500 in kilometres gives 2.50公里.
		if (distance < getMetersPerUnit(isMile, false)) {
			return new DecimalFormat("#0").format(distance) + "米";
		} else {
			return new DecimalFormat("#0.00").format(distance / getMetersPerUnit(isMile, false))
					+ getUnitDescription(isMile, false);
		}
	}

	public static String secondsToMMSSCn(double seconds) {
		// Rounds like the pace formatters but allows up to 359999 seconds. Example: 3725 splits
		// into hr 1, mi 2, se 5 and prints 1小时02分钟05秒. Exactly 3600 prints only 1小时, and 120
		// prints 2分钟 because zero seconds are dropped.
		int se = (int) (seconds + 0.5);
		if (se < 0) {
			return "负值";
		} else if (se > 359999) {
			return "99小时59分钟59秒";
		}
		DecimalFormat df0 = new DecimalFormat("#0");
		DecimalFormat df00 = new DecimalFormat("#00");
		int hr = 0;
		int mi = 0;
		if (se >= 3600) {
			hr = se / 3600;
			mi = (se / 60) % 60;
			se = se % 60;
		} else if (se >= 60) {
			mi = se / 60;
			se = se % 60;
		}
		String hru = "";
		String miu = "";
		String su = "";
		if (hr == 0) {
			if (mi == 0) {
				su = df0.format(se) + "秒";
			} else {
				miu = df0.format(mi) + "分钟";
				su = se == 0 ? "" : df00.format(se) + "秒";
			}
		} else {
			hru = df0.format(hr) + "小时";
			// For whole hours the minute and second parts stay empty.
			if (mi == 0 && se == 0) {

			} else {
				// After an hour, zero minutes still print as 0分钟 when seconds follow, so 3605
				// gives 1小时0分钟05秒.
				miu = mi == 0 ? "0分钟" : df00.format(mi) + "分钟";
				su = se == 0 ? "" : df00.format(se) + "秒";
			}
		}
		return hru + miu + su;
	}

	public static double getMetersPerUnit(boolean isMile) {
		return getMetersPerUnit(isMile, false);
	}

	public static double getMetersPerUnit(boolean isMile, boolean is100meter) {
		// The 100 m flag takes priority over the mile flag.
		return is100meter ? 100.0 : isMile ? RunConsts.METER_PER_MILE
				: 1000.0;
	}

	public static String getKMU(double distance) {
		// Under 1000 m whole metres are printed. The marathon names match only within 0.5 m of
		// their constants.
		if (distance < 1000) {
			return new DecimalFormat("#0").format(distance) + "米";
		} else if (Math.abs(RunConsts.DISTANCE_HALF_MARATHON - distance) < 0.5) {
			return "半马";
		} else if (Math.abs(RunConsts.DISTANCE_MARATHON - distance) < 0.5) {
			return "全马";
		} else {
			return new DecimalFormat("#0.00").format(distance / 1000.0) + "公里";
		}
	}

	public static String getMileString(double distance) {
		if (Math.abs(RunConsts.DISTANCE_HALF_MARATHON - distance) < 0.5) {
			return "半马";
		} else if (Math.abs(RunConsts.DISTANCE_MARATHON - distance) < 0.5) {
			return "全马";
		} else {
			return getMile(distance) + "英里";
		}
	}

	public static String getMile(double distance) {
		return new DecimalFormat("#0.00").format(distance / RunConsts.METER_PER_MILE);
	}

	public static int getMiles(double distance) {
		// Adds 0.1 m before truncating, so a distance a tiny fraction short of a whole mile still
		// counts that mile.
		return (int) ((distance + 0.1) / RunConsts.METER_PER_MILE);
	}

	/**
	 * Iterates the Vincenty inverse formula between two coordinates given in degrees on an
	 * ellipsoid with the given flattening, and returns metres as a float. lambda starts at the
	 * longitude difference and is refined up to 20 times. The loop stops early once its relative
	 * change drops below 1e-12; otherwise the values from the twentieth pass are used.
	 */
	public static float computeDistance(double startLatitude, double startLongitude, double nowLatitude,
			double nowLongitude) {
		double radiusMeter = 6356752.3142;
		double flatRate = 0.0033528106718309896;
		// 1 - 扁率
		double reducedRate = 0.996647189328169;

		double pradStartLatitude = startLatitude * (Math.PI / 180.0);
		double pradStartLongitude = startLongitude * (Math.PI / 180.0);

		double pradEndLatitude = nowLatitude * (Math.PI / 180.0);
		double pradEndLongitude = nowLongitude * (Math.PI / 180.0);

		double pradEndLatReduced = Math.atan(Math.tan(pradEndLatitude) * reducedRate);
		double pradStartLatReduced = Math.atan(reducedRate * Math.tan(pradStartLatitude));

		double cosPradEndLatReduced = Math.cos(pradEndLatReduced);
		double cosPradStartLatReduced = Math.cos(pradStartLatReduced);

		double sinPradStartLadReduced = Math.sin(pradStartLatReduced);
		double sinPradEndLadReduced = Math.sin(pradEndLatReduced);

		double sinCachePradStartLadMulsinPradEndLad = sinPradStartLadReduced * sinPradEndLadReduced;
		double cachePradStartLadMulcosPradEndLad = cosPradEndLatReduced * cosPradStartLatReduced;

		double pradLongitude = pradEndLongitude - pradStartLongitude;

		double lambda = pradLongitude;
		double alpha;
		double sineSigms = 0;
		double cosineSigma = 0;
		double A = 0;
		double sigma = 0;
		double tmp = 0;

		for (int i = 0; i < 20; i++) {

			double cosLambdaRes = Math.cos(lambda);
			double sineLambdaRes = Math.sin(lambda);

			double aide = cosPradEndLatReduced * sineLambdaRes;
			double ability = cosPradStartLatReduced * sinPradEndLadReduced - sinPradStartLadReduced
					* cosPradEndLatReduced * cosLambdaRes;

			sineSigms = Math.sqrt(aide * aide + ability * ability);

			cosineSigma = cosLambdaRes * cachePradStartLadMulcosPradEndLad + sinCachePradStartLadMulsinPradEndLad;

			sigma = Math.atan2(sineSigms, cosineSigma);

			// Coincident points make sineSigms zero, so alpha is forced to 0 instead of dividing
			// by it.
			if (sineSigms == 0) {
				alpha = 0;
			} else {
				alpha = cachePradStartLadMulcosPradEndLad * sineLambdaRes / sineSigms;
			}

			double cosAlphaPow2 = 1 - alpha * alpha;
			double cosTwoSigmasm;

			// When cosAlphaPow2 is zero, cosTwoSigmasm is set to 0 to avoid a division by zero.
			if (cosAlphaPow2 == 0)
				cosTwoSigmasm = 0;
			else
				cosTwoSigmasm = cosineSigma - 2 * sinCachePradStartLadMulsinPradEndLad / cosAlphaPow2;

			// 第二偏心率的平方
			double u2 = cosAlphaPow2 * 0.006739496756586903;

			// A scales the final distance. B feeds the sigma correction that ends up in tmp.
			A = 1 + (u2 / 16384) * (4096 + u2 * (-768 + u2 * (320 - 175 * u2)));

			double B = (u2 / 1024) * (256 + u2 * (-128 + u2 * (74 - 47 * u2)));

			double C = flatRate / 16
					* cosAlphaPow2
					* (4 + flatRate * (4 - 3 * cosAlphaPow2));

			// tmp first holds an inner term and is then overwritten with the full sigma
			// correction. The return uses its value from the last pass.
			tmp = (B / 6 * cosTwoSigmasm
					* (-3 + 4 * sineSigms * sineSigms) * (-3 + 4 * cosTwoSigmasm * cosTwoSigmasm));

			tmp = B * sineSigms * (cosTwoSigmasm + B / 4 * (cosineSigma * (-1 + 2 * cosTwoSigmasm * cosTwoSigmasm)
					- tmp));

			double priLambda = lambda;

			lambda = pradLongitude + (1 - C) * flatRate * alpha * (sigma + C * sineSigms
					* (cosTwoSigmasm + C * cosineSigma * (-1 + 2 * cosTwoSigmasm * cosTwoSigmasm)));

			double error = Math.abs((lambda - priLambda) / lambda);
			if (error < 1e-12) {
				break;
			}
		}
		// The distance is radiusMeter * A * (sigma - correction).
		return (float) (radiusMeter * A * (sigma - tmp));
	}

	public static Boolean isRun(double ias) {
		boolean flag = false;
		// Returns true only for values from 0 to 3 inclusive, exactly 5, or 10 to 16 inclusive.
		// Anything else, such as 4, 8 or 3.5, gives false.
		if (ias >= 0 && ias <= 3) {
			flag = true;
		} else if (ias == 5) {
			flag = true;
		} else if (ias >= 10 && ias <= 16) {
			flag = true;
		}
		return flag;
	}

	public static String keepZero(double num) {
		// DecimalFormat rounds half-even by default, so 2.5 gives 2 and 3.5 gives 4.
		DecimalFormat df = new DecimalFormat("#0");
		return df.format(num);
	}

	public static double averageCal(double total, double sec) {
		// Turns a cumulative total into a per-second average. Non-positive time or a negative
		// total yields 0.
		if (sec > 0) {
			if (total < 0) {
				return 0;
			}
			return total / sec;
		} else {
			return 0;
		}
	}

	public static double cadenceCal(double step, double sec) {
		// Gives steps per minute: 180 steps over 60 s gives 180. Results above 300 are capped, and
		// a negative step count or non-positive time gives 0.
		if (sec > 0) {
			if (step < 0) {
				return 0;
			} else {
				double r = step * 60.0d / sec;
				if (r > 300) {
					return 300;
				} else {
					return r;
				}
			}
		} else {
			return 0;
		}
	}

	public static double calculateCalories(double distance, double weight) {
		return weight * distance / 1000.0 * 1.036;
	}

	public static double calculateCalories(double distance, double weight, double ascent, double descent) {
		double cal = distance * weight * 1.036 / 1000.0 + weight * (ascent - descent / 3.0) * 5.0 / 428.0;
		return cal < 1e6 ? cal : 0;
	}

	/**
	 * Turns the beats counted over sec seconds into beats per minute, so 300 beats in 120 s gives
	 * 150.
	 */
	public static double hrCal(double bea, double sec) {
		if (sec > 0) {
			if (bea < 0) {
				return 0;
			}
			return bea * 60 / sec;
		} else {
			return 0;
		}
	}

	public static double paceCal(double distince, double sec) {
		// Applies the same rule as calPace, fixed to kilometres, so 1000 m in 300 s gives 300.
		if (distince > 0) {
			double p = sec * 1000d / distince;
			// 配速上限
			if (p >= 5959d) {
				return 5959d;
			} else {
				return p;
			}
		} else {
			if (sec == 0) {
				return 0;
			} else {
				return 5999d;
			}
		}
	}

	public static double paceToSpeed(double pace) {
		// Converts seconds per kilometre to km/h, so 300 gives 12.
		return 3600d / pace;
	}

	public static double speedCal(double distance, double sec) {
		// Metres per second times 3.6 gives km/h, so 1000 m in 300 s gives 12. Intervals under 1 s
		// return 0, and results are capped at 1000.
		if (sec >= 1) {
			double s = distance * 3.6 / sec;
			if (s > 1000) {
				return 1000;
			}
			return s;
		} else {
			return 0;
		}
	}

	public static double strideCal(double distance, double step) {
		// Gives centimetres per step, so 1000 m over 1250 steps gives 80. Values above 300 snap by
		// band: over 1000 to 1000, over 750 to 750, and otherwise over 300 to 300. With no steps,
		// zero distance gives 0 and any other distance gives 1000.
		if (step > 0) {
			double r = distance * 100 / step;

			if (r > 1000) {
				return 1000;
			}

			if (r > 750) {
				return 750;
			}

			if (r > 300) {
				return 300;
			}

			return r;
		} else {
			if (distance == 0) {
				return 0;
			}
			return 1000;
		}
	}

	public static Statistics calculateStatisticsSimplified(Position start, Position end, boolean isMile,
			boolean is100meter) {
		// Position fields are cumulative, so each interval metric is end minus start. Pace uses
		// the chosen unit, while stride and cadence come from strideCal and cadenceCal.
		double dis = end.getDistance() - start.getDistance();
		double time = end.getTime() - start.getTime();
		double steps = end.getSteps() - start.getSteps();
		double ascent = end.getAscent() - start.getAscent();
		double descent = end.getDescent() - start.getDescent();
		double pace = calPace(dis, time, isMile, is100meter);
		Statistics statistics = new Statistics();
		statistics.setDistance(dis);
		statistics.setTime(time);
		statistics.setSteps(steps);
		statistics.setAveragePace(pace);
		statistics.setAscent(ascent);
		statistics.setDescent(descent);
		statistics.setAverageStride(strideCal(dis, steps));
		statistics.setAverageCadence(cadenceCal(steps, time));
		return statistics;
	}

	public static Statistics calculateStatistics(Position start, Position end, boolean isMile, boolean is100meter) {
		// Adds calories, heart rate and the running-dynamics totals to the simplified version.
		// Each Total field is divided by elapsed time through averageCal, so a zero-length
		// interval gives 0 for all of them.
		double dis = end.getDistance() - start.getDistance();
		double time = end.getTime() - start.getTime();

		double steps = end.getSteps() - start.getSteps();
		double ascent = end.getAscent() - start.getAscent();
		double descent = end.getDescent() - start.getDescent();
		double cal = end.getCalories() - start.getCalories();
		double pace = calPace(dis, time, isMile, is100meter);
		System.out.printf("***距离：%s,时间：%s,配速：%s", dis, time, pace);
		double hb = end.getHeartBeats() - start.getHeartBeats();
		double contactTime = end.getTouchDownTimeTotal() - start.getTouchDownTimeTotal();
		double verticalSwing = end.getVerticalSwingTotal() - start.getVerticalSwingTotal();
		double stanceTimeBalance = end.getStanceTimeBalanceTotal() - start.getStanceTimeBalanceTotal();
		double stanceTimePercent = end.getStanceTimePercentTotal() - start.getStanceTimePercentTotal();
		double verticalRatio = end.getVerticalRatioTotal() - start.getVerticalRatioTotal();
		double temp = end.getTemperatureTotal() - start.getTemperatureTotal();
		double intensity = end.getIntensityTotal() - start.getIntensityTotal();
		Statistics statistics = new Statistics();
		statistics.setDistance(dis);
		statistics.setTime(time);
		statistics.setSteps(steps);
		statistics.setCalories(cal);
		statistics.setAveragePace(pace);
		statistics.setAverageStride(strideCal(dis, steps));
		statistics.setAverageCadence(cadenceCal(steps, time));
		statistics.setAscent(ascent);
		statistics.setDescent(descent);
		statistics.setAverageHeartRate(hrCal(hb, time));
		statistics.setAverageVerticalSwing(averageCal(verticalSwing, time));
		statistics.setAverageTouchDownTime(averageCal(contactTime, time));
		statistics.setAverageStancetimeBalance(averageCal(stanceTimeBalance, time));
		statistics.setAverageStancetimePercent(averageCal(stanceTimePercent, time));
		statistics.setAverageVerticalRatio(averageCal(verticalRatio, time));
		statistics.setAverageTemperature(averageCal(temp, time));
		statistics.setIntensity(averageCal(intensity, time));
		return statistics;
	}

	/**
	 * 根据期望距离修正停止时的数据
	 * 
	 * @param start
	 * @param end
	 * @param expectDistance
	 * @return
	 */
	public static Position alignDistanceToTarget(Position start, Position end, double expectDistance) {
		// Within 0.5 m of the target, the same end object is returned rather than a copy.
		if (NumericUtil.equals(end.getDistance() - start.getDistance(), expectDistance, 0.5)) {
			return end;
		} else {
			// 采用修复后的数据计算配速和步频
			Statistics lastS = calculateStatisticsSimplified(start, end, false, false);
			// Only a positive gap is capped at 5 m. An overshoot keeps its full negative size and
			// moves the clone backwards.
			double distance = expectDistance - (end.getDistance() - start.getDistance());
			if (distance > 5) {
				// 不允许误差过大
				distance = 5;
			}
			// Extends the run at the interval's own pace and stride. A 3 m gap at 300 s/km adds
			// 0.9 s, and with an 80 cm stride it adds 3.75 steps. A zero stride adds no steps.
			double time = lastS.getAveragePace() * distance / 1000;
			double steps = lastS.getAverageStride() != 0 ? distance / lastS.getAverageStride() * 100 : 0;
			// Segment and whole-run fields advance by the same amounts on a clone, so end itself
			// is left unchanged.
			Position newPos = end.clone();
			newPos.setDistance(end.getDistance() + distance);
			newPos.setWholeDistance(end.getWholeDistance() + distance);
			newPos.setTime(end.getTime() + time);
			newPos.setWholeTime(end.getWholeTime() + time);
			newPos.setSteps(end.getSteps() + steps);
			newPos.setWholeSteps(end.getWholeSteps() + steps);
			return newPos;
		}
	}

	/**
	 * 根据期望时间修正停止时的数据
	 * 
	 * @param start
	 * @param end
	 * @param expectTime
	 * @return
	 */
	public static Position alignTimeToTarget(Position start, Position end, double expectTime) {
		if (NumericUtil.equals(end.getTime() - start.getTime(), expectTime, 0.5)) {
			return end;
		} else {
			// 采用修复后的数据计算配速和步频
			Statistics lastS = calculateStatisticsSimplified(start, end, false, false);
			// Missing seconds become distance at the interval pace and steps at its cadence, each
			// capped. For example, 2 s at 300 s/km would be 6.67 m, cut to 2.5, and at 180 per
			// minute 6 steps, cut to 2. A zero pace adds no distance.
			double time = expectTime - (end.getTime() - start.getTime());
			double dis = 0;
			// 按照上一段的配速来测算距离
			if (lastS.getAveragePace() > 0) {
				dis = 1000 * (time / lastS.getAveragePace());// 配速单位是秒/公里
			}
			// 限制补偿的距离
			if (dis > 2.5) {
				dis = 2.5;
			}
			// 按照上一段的步频来测算步数
			double step = lastS.getAverageCadence() * time / 60;
			if (step > 2) {
				step = 2;
			}
			Position newPos = end.clone();
			newPos.setDistance(end.getDistance() + dis);
			newPos.setWholeDistance(end.getWholeDistance() + dis);
			newPos.setTime(end.getTime() + time);
			newPos.setWholeTime(end.getWholeTime() + time);
			newPos.setSteps(end.getSteps() + step);
			newPos.setWholeSteps(end.getWholeSteps() + step);
			return newPos;
		}
	}

	public static String getCadenceStatistic(Fragment fragment, ControlSettings setting) {
		// Returns text only when broadcasting is on, cadence is strictly between 150 and 250, and
		// stride is strictly between 50 and 250. Otherwise it returns null.
		if (setting.isBroadcastCadence()) {
			double paceRatio = fragment.getStatistics().getAverageCadence();
			double strideRatio = fragment.getStatistics().getAverageStride();
			if (paceRatio > 150 && paceRatio < 250 && strideRatio < 250 && strideRatio > 50) {
				return String.format("步频%s，步幅%s", NumericUtil.keepZero(paceRatio), NumericUtil.keepZero(strideRatio));
			}
		}
		return null;
	}

	public static String getHeartRateReminder(Position position) {
		// Returns null unless the heart rate is positive.
		if (position.getHeartRate() > 0) {
			return "当前心率：" + position.getHeartRate();
		}
		return null;
	}

	/**
	 * 根据配速更新运动类型
	 * 
	 * @param runningMode
	 * @param position
	 * @param lastPosition
	 * @param modeName
	 * @return
	 */
	public static int positionTypeConversion(boolean runningMode, Position position, Position lastPosition,
			String modeName, ControlSettings setting) {
		// Returns an integer type code for one sample, chosen by mode name first and then by pace
		// thresholds from ControlSettings. The initial 0 stays whenever no branch assigns another
		// code. Bicycle and swim decide from pace alone, and rope skipping always gives 17.
		int positionType = 0;
		double pace = position.getPace();
		if (modeName.equals(RunMode.BICYCLE.getRunModeName())) {
			if (pace < setting.getBikePaceMin()) {
				positionType = 8;
			} else {
				positionType = 4;
			}
		} else if (modeName.equals(RunMode.SWIM.getRunModeName())) {
			if (pace > 600) {
				positionType = 6;
			} else {
				positionType = 9;
			}
		} else if (modeName.equals(RunMode.ROPE_SKIPPING.getRunModeName())) {
			positionType = 17;
		} else {
			double step = position.getCadence();
			double stride = position.getStride();
			double ascent;
			double descent;
			// Ascent and descent are taken as the change since the previous position when there is
			// one. Otherwise the position's own values are used unchanged.
			if (lastPosition == null) {
				ascent = position.getAscent();
				descent = position.getDescent();
			} else {
				ascent = position.getAscent() - lastPosition.getAscent();
				descent = position.getDescent() - lastPosition.getDescent();
			}
			// With step correction on, the pace bands are refined by stride and cadence. The
			// else-if chain is checked in order, so each band only sees paces at or above every
			// earlier threshold.
			if (setting.isStepCorrect()) {
				// 开启步伐纠正
				if (!runningMode) {
					// 手动行走
					if (pace < setting.getRunPaceMin()) {
						positionType = 9;
					} else {
						if (pace < setting.getWalkPaceMin()) {
							positionType = 1;
						} else {
							positionType = 3;
						}
					}
				} else {
					// 非中途爬升或下降
					if (ascent < 2 && descent > -2) {
						// A pace of zero or less leaves the code at 0.
						if (pace <= 0) {
							// 无GPS，开室内时
						} else {

							if (pace < setting.getBikePaceMin()) {
								positionType = 8;
							} else if (pace < setting.getRunPaceMin()) {
								// 跑步配速
								if (stride >= 750) {
									// 真正骑行
									positionType = 8;
								} else {
									positionType = 4;
								}
							} else if (pace < setting.getBikePaceMax()) {
								// 配速、步频介于骑车与跑步介于不易分辨
								if (stride < 300 || step < 50) {
									// 不支持骑行，则按跑步
								} else {
									// 支持骑行
									positionType = 4;
								}
							} else if (pace < setting.getWalkPaceMin()) {
								// 跑步，行走准备转换区间
								if (pace > setting.getRunPaceMax()) {
									positionType = 2;// 转变步频波谷区域，自动转为行走
								}
							} else if (pace < setting.getWalkPaceMax()) {
								// 中快速行走
								if (step > setting.getQuickWalkCadenceMax() - 20) {
								} else {
									positionType = 2;
								}
							} else {
								// 行走
								if (step > 30 && stride < 100) {
									// 低速跑
									positionType = 2;
								} else {
									positionType = 9;
								}
							}
						}
					} else {
						// On a climb, pace is compared with the run minimum plus 60; on a drop,
						// with the run minimum minus 30. It is then compared with the bike
						// minimum.
						if (ascent >= 2) {
							if (pace > setting.getRunPaceMin() + 60) {
								positionType = 5;
							} else if (pace > setting.getBikePaceMin()) {
								positionType = 4;
							} else {
								positionType = 8;
							}
						} else {
							// 下坡时也按跑步计算
							if (pace > setting.getRunPaceMin() - 30) {
								positionType = 5;
							} else if (pace > setting.getBikePaceMin()) {
								positionType = 4;
							} else {
								positionType = 8;
							}
						}
					}
				}
			} else {
				// 关闭步伐纠正
				if (!runningMode) {
					positionType = 9;
				} else {
					// 非中途爬升或下降
					if (ascent < 2 && descent > -2) {
						// With correction off, flat samples are banded by pace alone, and slopes
						// use the unshifted run minimum.
						if (pace < setting.getBikePaceMin()) {
							positionType = 8;
						} else if (pace < setting.getRunPaceMin()) {
							positionType = 4;
						} else if (pace < setting.getWalkPaceMin()) {
							positionType = 0;
						} else {
							positionType = 2;
						}
					} else if (ascent >= 2) {
						// 不支持坡度时，上坡直接按跑步计算
						if (pace > setting.getRunPaceMin()) {
							positionType = 5;
						} else if (pace > setting.getBikePaceMin()) {
							positionType = 4;
						} else {
							positionType = 8;
						}
					} else {
						// 不支持坡度时，下坡时也按跑步计算
						if (pace > setting.getRunPaceMin()) {
							positionType = 5;
						} else if (pace > setting.getBikePaceMin()) {
							positionType = 4;
						} else {
							positionType = 8;
						}
					}
				}
			}
		}
		return positionType;
	}

	/**
	 * 根据全程各点信息预测运动类型
	 * 
	 * @param modeName
	 * @param positionTypeFequency
	 * @param position
	 * @return
	 */
	public static int analysisRunType(String modeName, double[] positionTypeFequency, Position position,
			ControlSettings setting) {
		// Chooses one type for a whole activity from per-type sample counts and the overall totals
		// in position. A null position gives 0.
		int type = 0;
		if (position == null) {
			return type;
		}
		int index = 0;
		double total = 0;
		double max = 0;
		// index starts at the most frequent type. The strict comparison keeps the lowest index on
		// ties, and an all-zero array leaves index 0.
		for (int i = 0; i < positionTypeFequency.length; i++) {
			double fequency = positionTypeFequency[i];
			total = total + fequency;
			if (fequency > max) {
				max = fequency;
				index = i;
			}
		}

		double pace = paceCal(position.getDistance(), position.getTime());
		double stride = strideCal(position.getDistance(), position.getSteps());
		double step = cadenceCal(position.getSteps(), position.getTime());
		if (modeName.equals(RunMode.SWIM.getRunModeName())) {
			// Swim is decided by the share of entry 6 alone, which must be at least 80%.
			if (positionTypeFequency[6] / total >= 0.8) {
				type = 6;
			} else {
				type = 9;
			}
		} else if (modeName.equals(RunMode.ROPE_SKIPPING.getRunModeName())) {
			type = 17;
		} else {
			// Overrides are tried in order, each behind a length check. First, a 10% share for
			// entry 8, where entry 4 at 50% then picks 4 over 8. Next, a 40% share for entry 4.
			// Then a climb of at least 1 m per 25 m with pace over 180, or a share above 15% for
			// entry 5. Last, 9, when entries 0–3 and 5 hold under 80% together and no single type
			// reaches 60%.
			if (positionTypeFequency.length >= 9 && positionTypeFequency[8] / total >= 0.1) {// 骑行
				if (positionTypeFequency[4] / total >= 0.5) {
					index = 4;
				} else {
					index = 8;
				}
			} else if (positionTypeFequency.length >= 5 && positionTypeFequency[4] / total >= 0.4) {// 骑行
				index = 4;
			} else if ((position.getAscent() * 25d >= position.getDistance() && pace > 180)
					|| (positionTypeFequency.length >= 6 && positionTypeFequency[5] / total > 0.15)) {
				index = 5;
			} else if (!(positionTypeFequency.length >= 6
					&& (positionTypeFequency[0] + positionTypeFequency[1] + positionTypeFequency[2]
							+ positionTypeFequency[3] + positionTypeFequency[5])
							/ total >= 0.8)
					&& (max / total < 0.6)) {
				index = 9;
			}
			// 混合跑步、行走的最终修正
			if (index == 9// 混合跑步 、行走配速
					&& pace > setting.getRunPaceMin() && step > setting.getWalkCadenceMax() - 20
					&& step < setting.getI100Cadence() && stride > setting.getWalkStrideMin()
					&& stride < setting.getI100Stride()) {
				// A result of 9 is refined when pace, cadence and stride all fall in the
				// configured ranges. The climb rule gives 5. Otherwise a pace below the walk
				// minimum picks 0 or 1 and a slower pace picks 2 or 3, depending on whether
				// entries 0 and 2 outweigh entries 1 and 3.
				if (position.getAscent() * 25d >= position.getDistance() && pace > 180) {
					index = 5;
				} else if (pace < setting.getWalkPaceMin()) {// 中快速行走配速
					if (positionTypeFequency[0] + positionTypeFequency[2] > positionTypeFequency[1]
							+ positionTypeFequency[3]) {
						index = 0;
					} else {
						index = 1;
					}
				} else {
					if (positionTypeFequency[0] + positionTypeFequency[2] > positionTypeFequency[1]
							+ positionTypeFequency[3]) {
						index = 2;
					} else {
						index = 3;
					}
				}
			}
			type = index;
		}
		return type;
	}

	public static double getRunTypeByPace(double pace, double paceStd, double paceDown) {
		// Paces below paceDown give 8 when under 90 and 4 otherwise; the rest are banded against
		// paceStd. With paceStd 300: under 240 gives 15, under about 272.7 gives 11, under 330
		// gives 12, under 420 gives 13, and anything else gives 14.
		if (pace < paceDown) {
			if (pace < 90) {
				return 8d;
			} else {
				return 4d;
			}
		} else if (pace < paceStd / 1.25) {
			return 15d;
		} else if (pace < paceStd / 1.1) {
			return 11d;
		} else if (pace < paceStd * 1.1) {
			return 12d;
		} else if (pace < paceStd * 1.4) {
			return 13d;
		} else {
			return 14d;
		}
	}

	/**
	 * 获取距离单位的描述
	 * 
	 * @param isMile
	 * @return
	 */
	public static String getUnitDescription(boolean isMile) {
		return isMile ? "英里" : "公里";

	}

	public static String getUnitDescription(boolean isMile, boolean is100meter) {
		// The 100 m flag wins over the mile flag, as in getMetersPerUnit.
		if (is100meter) {
			return "百米";
		} else {
			return isMile ? "英里" : "公里";
		}
	}

}

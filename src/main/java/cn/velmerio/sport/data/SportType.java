/*
 * Lists sport kinds, each holding a fixed int code from 0 to 9 that also indexes a Run's runTypes
 * array, and gives each kind two behaviours. canConvertTo decides whether a recorded Run may be
 * relabelled as this kind by comparing entries of runTypes with the array's total; the base rule
 * accepts only a Run with no runTypes. setPaceAnalysisString writes a message into a PaceAnalysis,
 * using shared text when index is zero and otherwise the constant's own override. of maps a code
 * back to a constant.
 */
package cn.velmerio.sport.data;

import cn.velmerio.sport.RunCalculator;

import java.util.Arrays;

public enum SportType {
    RUN_OUTDOOR(0) {
        // Both run kinds accept a Run with no runTypes, or one passing the run/walk share test for
        // their own code, and their pace text ranks the runner.
        public boolean canConvertTo(final Run run) {
            return super.canConvertTo(run)
                   || canConvertToRunOrWalkType(RUN_OUTDOOR, run);
        }

        protected void setSectionNotEmptyPaceAnalysisString(final String trackId, int index,
                                                          final ControlSettings controlSettings,
                                                          final PaceAnalysis pa) {
            setRunPaceAnalysisString(trackId, index, controlSettings, pa);
        }
    }, RUN_INDOOR(1) {
        public boolean canConvertTo(final Run run) {
            return super.canConvertTo(run)
                   || canConvertToRunOrWalkType(RUN_INDOOR, run);
        }

        protected void setSectionNotEmptyPaceAnalysisString(final String trackId, int index,
                                                          final ControlSettings controlSettings,
                                                          final PaceAnalysis pa) {
            setRunPaceAnalysisString(trackId, index, controlSettings, pa);
        }
    }, WALK_OUTDOOR(2) {
        // Walk kinds use the same share test, but for a nonzero index they always answer with the
        // fixed walking message, ignoring index and settings.
        public boolean canConvertTo(final Run run) {
            return super.canConvertTo(run)
                   || canConvertToRunOrWalkType(WALK_OUTDOOR, run);
        }

        public void setSectionNotEmptyPaceAnalysisString(final String trackId, int index,
                                                       final ControlSettings controlSettings,
                                                       final PaceAnalysis pa) {
            setWalkPaceAnalysisString(pa);
        }
    }, WALK_INDOOR(3) {
        public boolean canConvertTo(final Run run) {
            return super.canConvertTo(run)
                   || canConvertToRunOrWalkType(WALK_INDOOR, run);
        }

        protected void setSectionNotEmptyPaceAnalysisString(final String trackId, int index,
                                                          final ControlSettings controlSettings,
                                                          final PaceAnalysis pa) {
            setWalkPaceAnalysisString(pa);
        }
    }, BICYCLING(4) {
        public boolean canConvertTo(final Run run) {
            // After the base check, the rule depends on the Run's own type. A VEHICLE Run converts
            // only when its average pace exceeds 90 (1.5 × 60). An OTHER Run converts only when
            // bicycling holds over 30% of runTypes, e.g. 4 of a total of 10 gives 0.4. Any other
            // type converts, including a code for which of returns null.
            if (super.canConvertTo(run)) {
                return true;
            } else {
                SportType sport = SportType.of(run.getType());
                if (sport == VEHICLE) {
                    return run.getStatistics().getAveragePace() > 1.5 * 60;
                } else if (sport == OTHER) {
                    double sum = Arrays.stream(run.getRunTypes()).sum();
                    return run.getRunTypes()[BICYCLING.getType()] / sum > 0.3;
                } else {
                    return true;
                }
            }
        }

        protected void setSectionNotEmptyPaceAnalysisString(final String trackId, int index,
                                                          final ControlSettings controlSettings,
                                                          final PaceAnalysis pa) {
            pa.setAnalysisString("自行车骑得不错哦：）");
        }
    }, CLIMBING(5) {
        public boolean canConvertTo(final Run run) {
            if (super.canConvertTo(run)) {
                return true;
            }
            // Stricter than the run/walk test on bicycling, where over 30% rejects, but it needs
            // only a 5% climbing share. Example: a total of 20 with vehicle 2, bicycling 4 and
            // climbing 1 gives 0.1, 0.2 and 0.05; 0.05 is not below 0.05, so the Run converts.
            double sum = Arrays.stream(run.getRunTypes()).sum();
            if (run.getRunTypes()[VEHICLE.getType()] / sum > 0.15) {
                return false; // too much vehicle
            }
            if (run.getRunTypes()[BICYCLING.getType()] / sum > 0.3) {
                return false;
            }
            return (run.getRunTypes()[CLIMBING.getType()] / sum < 0.05) ? false : true;
        }

        protected void setSectionNotEmptyPaceAnalysisString(final String trackId, int index,
                                                          final ControlSettings controlSettings,
                                                          final PaceAnalysis pa) {
            pa.setAnalysisString("登山和越野的都是牛人！");
        }
    }, SWIM_OUTDOOR(6) {
        // Swim kinds keep the base canConvertTo, so they accept only a Run with no runTypes.
        protected void setSectionNotEmptyPaceAnalysisString(final String trackId, int index,
                                                          final ControlSettings controlSettings,
                                                          final PaceAnalysis pa) {
            setSwimPaceAnalysisString(index, pa);
        }
    }, SWIM_INDOOR(7) {
        protected void setSectionNotEmptyPaceAnalysisString(final String trackId, int index,
                                                          final ControlSettings controlSettings,
                                                          final PaceAnalysis pa) {
            setSwimPaceAnalysisString(index, pa);
        }
    }, VEHICLE(8) {
        protected void setSectionNotEmptyPaceAnalysisString(final String trackId, int index,
                                                          final ControlSettings controlSettings,
                                                          final PaceAnalysis pa) {
            pa.setAnalysisString("您能告诉我您乘坐的交通工具吗？");
        }

        // Accepts every Run, as OTHER does too.
        public boolean canConvertTo(Run run) {
            return true;
        }
    }, OTHER(9) {
        protected void setSectionNotEmptyPaceAnalysisString(final String trackId, int index,
                                                          final ControlSettings controlSettings,
                                                          final PaceAnalysis pa) {
            pa.setAnalysisString("您的运动模式，我暂时看不懂哎！");
        }

        public boolean canConvertTo(Run run) {
            return true;
        }
    };

    /**
     * This code is used both as the runTypes index and as the value that of and isValidSport
     * compare against.
     */
    private final int type;
    private SportType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Rounds to the nearest int before matching, so 3.6 resolves to BICYCLING and 2.4 to
     * WALK_OUTDOOR.
     */
    public static SportType of(double sport) {
        int isport = (int) Math.round(sport);
        return of(isport);
    }

    /**
     * Scans values() in order; any code other than 0 to 9 yields null, which callers must check.
     */
    public static SportType of(int sport) {
        for (SportType s : SportType.values()) {
            if (s.getType() == sport) {
                return s;
            }
        }
        return null;
    }

    /**
     * Every override either calls this first or accepts all Runs, so a Run lacking runTypes
     * converts to every kind.
     */
    public boolean canConvertTo(Run run) {
        return run.getRunTypes() == null;
    }

    static boolean canConvertToRunOrWalkType(final SportType type, final Run run) {
        // Example: runTypes {6,0,2,0,1,0,0,0,1,0} totals 10. Vehicle 0.1 and bicycling 0.1 pass
        // the 15% and 35% limits. RUN_OUTDOOR's 0.6 then meets the 25% floor, while WALK_OUTDOOR's
        // 0.2 falls short.
        double sum = Arrays.stream(run.getRunTypes()).sum();
        if (run.getRunTypes()[VEHICLE.getType()] / sum > 0.15) {
            return false; // too much vehicle
        }
        if (run.getRunTypes()[BICYCLING.getType()] / sum > 0.35) {
            return false;
        }

        return (run.getRunTypes()[type.getType()] / sum < 0.25) ? false : true;
    }

    /**
     * Any code except OTHER's 9 counts as valid, including codes that no constant holds.
     */
    public static boolean isValidSport(int sport) {
        return sport != OTHER.type;
    }

    /**
     * index counts whole distance units covered, and zero gets the shared message. The int type
     * argument, not this constant, decides whether the swim wording is used. Other types name the
     * unit that RunCalculator.getUnitDescription gives for the mile setting and for whether
     * trackId matches RunMode.SWIM's name, ignoring case.
     */
    public void setPaceAnalysisString(int type, final String trackId, int index,
                                     final ControlSettings controlSettings,
                                     final PaceAnalysis pa) {
        if (index == 0) {
            String msg = "不足一";
            if ((type == SWIM_OUTDOOR.type) || (type == SWIM_INDOOR.type)) {
                msg += "百米，没办法显示百米配速哦”";
            } else {
                String unitStr = RunCalculator.getUnitDescription(controlSettings.isMile(),
                                    RunMode.SWIM.getRunModeName().equalsIgnoreCase(trackId));
                msg += unitStr;
                msg += "，没办法显示";
                msg += unitStr;
                msg += "配速哦”";
            }
            pa.setAnalysisString(msg);
        } else {
            setSectionNotEmptyPaceAnalysisString(trackId, index, controlSettings, pa);
        }
    }

    /**
     * Empty default; all ten constants override it, so a nonzero index always reaches a
     * sport-specific message.
     */
    protected void setSectionNotEmptyPaceAnalysisString(final String trackId, int index,
                                                      final ControlSettings controlSettings,
                                                      final PaceAnalysis pa) { }


    /**
     * Passes the average pace, RunConsts.DEFAULT_ATTENUATION and the covered distance (index ×
     * metres per unit) to RunCalculator.getPace for a per-1000 m pace. It then maps that pace to a
     * percentile rank through bands written as minutes × 60, which are looser when sex is "2", and
     * appends pace-control advice.
     */
    void setRunPaceAnalysisString(final String trackId, int index, final ControlSettings controlSettings,
                                 final PaceAnalysis pas) {
        boolean isSwim = RunMode.SWIM.getRunModeName().equalsIgnoreCase(trackId);
        double unitM = RunCalculator.getMetersPerUnit(controlSettings.isMile(), isSwim);
        String unitStr = RunCalculator.getUnitDescription(controlSettings.isMile(), isSwim);
        double pace = RunCalculator.getPace(1000.0, RunConsts.DEFAULT_ATTENUATION, pas.getAveragePace(), index * unitM);
        int rank = 0;

        String sex = controlSettings.getSex();
        if ("2".equals(sex)) {
            if (pace <= 4 * 60) {
                rank = 99;
            } else if (pace <= 5 * 60) {
                rank = (int) ((5 * 60 - pace) * 9 / 60) + 90;
            } else if (pace <= 6 * 60 + 30) {
                rank = (int) ((6 * 60 - pace) / 6) + 80;
            } else {
                rank = (int) ((8 * 60 - pace) / 6) + 60;
            }
        } else {
            if (pace <= 3 * 60 + 30) {
                rank = 99;
            } else if (pace <= 4 * 60 + 30) {
                rank = (int) ((4 * 60 + 30 - pace) * 9 / 60) + 90;
            } else if (pace <= 5 * 60 + 30) {
                rank = (int) ((5 * 60 + 30 - pace) / 6) + 80;
            } else {
                rank = (int) ((7 * 60 + 30 - pace) / 6) + 60;
            }
        }
        // Clamps every rank into 30 to 99, so the message never shows a share outside that range.
        if (rank > 99) {
            rank = 99;
        }
        if (rank < 30) {
            rank = 30;
        }
        String msg;
        if ("2".equals(sex)) {
            msg = "您在" + index + unitStr + "的成绩上，超过了" + rank + "%的女性跑友。";
        } else {
            msg = "您在" + index + unitStr + "的成绩上，超过了" + rank + "%的跑友。";
        }

        // Advice is added only beyond two units. getAx picks the band: below 0, from 0 to under 2,
        // or 2 and above. In the first two bands, a getVarianceSum over 900 (30 × 30) adds the
        // fluctuation warning.
        if (index > 2) {
            double reg = pas.getAx();
            double var = pas.getVarianceSum();
            if (reg < 0) {
                if (var > 30 * 30) {
                    msg += "“您的配速控制得很不错，但要注意控制配速波动！”";
                } else {
                    msg += "“您的配速控制得太出色了！”";
                }
            } else if (reg < 2) {
                if (var > 30 * 30) {
                    msg += "“您的配速控制的还不错哦！,但要注意控制配速波动”";
                } else {
                    msg += "“您的配速控制的还不错哦！”";
                }
            } else {
                msg += "“配速的控制是享受跑步的秘诀，您还需要努力哦！”";
            }
        }

        pas.setAnalysisString(msg);
    }

    /**
     * Uses the same getAx and getVarianceSum bands as the run text, placed behind a fixed greeting
     * prefix; two or fewer units yield the prefix alone.
     */
    void setSwimPaceAnalysisString(int index, final PaceAnalysis pas) {
        String msg;
        if (index > 2) {
            double reg = pas.getAx();
            double var = pas.getVarianceSum();
            if (reg < 0) {
                if (var > 30 * 30) {
                    msg = "祝您游泳愉快：“您的配速控制得很不错，但要注意控制配速波动！”";
                } else {
                    msg = "祝您游泳愉快：“您的配速控制得太出色了！”";
                }
            } else if (reg < 2) {
                if (var > 30 * 30) {
                    msg = "祝您游泳愉快：“您的配速控制的还不错哦！,但要注意控制配速波动”";
                } else {
                    msg = "祝您游泳愉快：“您的配速控制的还不错哦！”";
                }
            } else {
                msg = "祝您游泳愉快：“配速的控制是享受游泳的秘诀，您还需要努力哦！”";
            }
        } else {
            msg = "祝您游泳愉快：";
        }
        pas.setAnalysisString(msg);
    }

    void setWalkPaceAnalysisString(final PaceAnalysis pas) {
        pas.setAnalysisString("说：您可能是在走步吧？试着跑起来，人生将大不一样！");
    }

    /**
     * True for codes 0 and 1, the two run kinds, and also for any negative code.
     */
    static public boolean isRun(int sport) {
        return sport <= 1;
    }
}

/*
 * Holds the state of one workout session and turns it into a Run record. After init sets the mode
 * and settings and creates empty lists, startRun opens a draft segment over the shared
 * allPositions list, addPosition appends each fix and advances that draft, and
 * finishCurrentSegment moves finished drafts into draftSegments. toRun converts the drafts to
 * segments and passes them, with the lap, kilometre and task fragments this class only stores, to
 * several calculators whose results fill the Run. sportType is first derived from the mode in init
 * and is then replaced by the analysed type in toRun.
 */
package cn.velmerio.sport;

import cn.velmerio.common.utils.JdTimeUtil;
import cn.velmerio.common.utils.ListUtil;
import cn.velmerio.common.utils.StringUtil;
import cn.velmerio.sport.data.ControlSettings;
import cn.velmerio.sport.data.DraftSegment;
import cn.velmerio.sport.data.Fragment;
import cn.velmerio.sport.data.MsgVoiceData;
import cn.velmerio.sport.data.Position;
import cn.velmerio.sport.data.Run;
import cn.velmerio.sport.data.RunMode;
import cn.velmerio.sport.data.RunOperation;
import cn.velmerio.sport.data.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.ToString;
import org.joda.time.DateTime;

@Data
@ToString
public class SportContext {
    /**
     * Length of the sportTypes array created in init; each slot starts at zero and is handed to
     * the type analysis as a double.
     */
    private static final int COUNT_OF_SPORT_TYPES = 20;

    /**
     * init leaves this unset, so it has to be assigned through its setter before toRun converts it
     * to seconds.
     */
    private DateTime startTime;

    //运动类型
    private int sportType;
    //运动任务
    private Task task;
    //语音提醒数据
    private MsgVoiceData msgVoiceData;

    //已完成的草稿段
    private List<DraftSegment> draftSegments;
    //当前所有位置
    private transient List<Position> allPositions;
    //进行每1km分段计算后的结果
    private List<Fragment> kilometerFragments;

    //按圈分段的结果
    private List<Fragment> lapFragments;

    /**
     * Set by init; toRun reads the distance style from it and passes it to the type, statistics
     * and pace calculators.
     */
    private ControlSettings controlSettings;

    //运动类型设置，最多20个
    private int[] sportTypes;

    //当前分段草稿
    private DraftSegment currentSegment;
    //当前运动模式-名称
    private String runMode;
    //当前用户ID
    private Long userId;
    //操作列表
    private List<RunOperation> operations;

    //当前任务的分段数据
    private List<Fragment> taskFragments;

    //半马分段
    private Fragment halfMarathonFragment;
    //全马分段
    private Fragment marathonFragment;

    //整个运动的状态
    private int wholeSteps;
    /**
     * update copies these from the latest position, so they hold the totals carried by the
     * position rather than sums computed here.
     */
    private double wholeDistance;
    private double wholeTimeInSeconds;

    //[当前低点,当前最高点,累计下降，累计上升]
    private double lastLowAltitude = 0.0;
    private double lastHighAltitude = 0.0;
    private double descent = 0.0;
    private double ascent = 0.0;

    // 初始化的时候赋值
    public void init(String runMode, ControlSettings controlSettings) {
        // init must run before startRun or addPosition, because those use the lists created here
        // and would hit null fields on a fresh object.
        this.runMode = runMode;
        this.controlSettings = controlSettings;
        this.sportTypes = new int[COUNT_OF_SPORT_TYPES];
        this.operations = new ArrayList<>();
        this.draftSegments = new ArrayList<>();
        this.lapFragments = new ArrayList<>();
        this.kilometerFragments = new ArrayList<>();
        this.allPositions = new ArrayList<>();

        // Both helpers read runMode, so it has to be assigned before they run.
        initSportType();
        initMsgVoiceData();
    }

    public void initMsgVoiceData() {
        // Replaces any earlier voice data; setVoiceSpeakerType needs this object to exist first.
        this.msgVoiceData = new MsgVoiceData();
        this.msgVoiceData.setIsSwim(isSwim());
        this.msgVoiceData.initVoiceData();
    }

    public void setVoiceSpeakerType(MsgVoiceData.VoiceSpeakerType type) {
        this.msgVoiceData.setVoiceSpeakerType(type);
    }


    private void initSportType() {
        // The checks go in this order, and any other mode, including empty, default and auto,
        // falls back to 0; for example a swim mode gives 6.
        if (isBicycle()) {
            this.sportType = 4;
        } else if (isSwim()) {
            this.sportType = 6;
        } else if (isRopeSkipping()) {
            this.sportType = 17;
        } else if (isIndoorMode()) {
            this.sportType = 1;
        } else {
            this.sportType = 0;
        }
    }

    public DraftSegment startRun() {
        //region 创建一个线段
        this.currentSegment = new DraftSegment(0, this.allPositions);
        //endregion 创建一个线段

        return this.currentSegment;
    }

    public Run toRun() {
        Run run = new Run();
        run.setStartTime(JdTimeUtil.getSeconds(this.startTime));

        //运动类型
        double[] ds = Arrays.stream(this.sportTypes).asDoubleStream().toArray();
        // The twenty slots are passed as doubles together with the last position, which is null
        // when nothing was recorded; the result overwrites sportType.
        int analysisRunType = RunCalculator.analysisRunType(this.runMode, ds, getLastPosition(), this.controlSettings);
        setSportType(analysisRunType);
        run.setType(analysisRunType);
        run.setRunTypes(ds);
        //运动模式
        run.setRunMode(this.runMode);
        //距离单位
        run.setDistanceStyle(this.controlSettings.getDistanceStyle());
        //运动任务
        if (this.task == null) {
            // A missing task is replaced by an empty Task, so the Run, its task id and the later
            // calculators get a non-null task.
            this.task = new Task();
        }
        run.setRunTask(this.task);
        run.setTaskId(task.getId());

        if (this.taskFragments == null) {
            this.taskFragments = new ArrayList<>();
        }

        //按任务结果的分段
        run.setTaskSegments(this.taskFragments);

        //操作记录
        run.setOperations(this.operations);

        //计算路径分段信息
        //region 总体分段，一段一段的...
        List segments = this.draftSegments.stream().map(DraftSegment::toSegment).collect(Collectors.toList());
        // Only completed drafts become segments; the open currentSegment is left out unless
        // finishCurrentSegment ran before toRun.
        run.setSegments(segments);
        //endregion 总体分段，一段一段的...

        //按圈/里程数分段
        run.setLapSegments(this.lapFragments);
        run.setKilometerSegments(this.kilometerFragments);

        //半马全马分段结果
        //region 按半马全马分段
        if (halfMarathonFragment != null) {
            // Only fragments that were set are added, so this list ends with zero, one or two
            // entries.
            run.getMarathonSegments().add(this.halfMarathonFragment);
        }
        if (marathonFragment != null) {
            run.getMarathonSegments().add(this.marathonFragment);
        }
        //endregion 按半马全马分段

        //region 最佳路径
        BestFragmentCalculator bestFragmentCalculator = new BestFragmentCalculator(segments);
        // calculateAll has to run before the getters; configBestFragments turns any null result
        // into an empty Fragment.
        bestFragmentCalculator.calculateAll();
        run.setBest3(configBestFragments(bestFragmentCalculator.getBest3KmFragment()));
        run.setBest5(configBestFragments(bestFragmentCalculator.getBest5KmFragment()));
        run.setBest10(configBestFragments(bestFragmentCalculator.getBest10KmFragment()));
        run.setBestHalfMarathon(configBestFragments(bestFragmentCalculator.getBestHalfMarathonFragment()));
        run.setBestMarathon(configBestFragments(bestFragmentCalculator.getBestMarathonFragment()));
        //endregion 最佳路径

        //region 按运动类型求出各个类型的分段
        TypeFragmentsCalculator typeFragmentsCalculator = new TypeFragmentsCalculator();
        // Type segments are computed before the statistics because the statistics calculator takes
        // them as input.
        typeFragmentsCalculator.calculateTypeSegments(analysisRunType, segments, this.controlSettings);
        List<Fragment> typeSegments = typeFragmentsCalculator.getTypeSegments();
        run.setTypeSegments(typeSegments);
        //endregion 按运动类型求出各个类型的分段

        //region 运动统计数据
        RunStatisticsCalculator runStatisticsCalculator = new RunStatisticsCalculator();
        runStatisticsCalculator.calculateRunStatistics(analysisRunType, segments, typeSegments, task, this.controlSettings);
        run.setStatistics(runStatisticsCalculator.getStatistics());
        //endregion 运动统计数据

        //region 配速分析
        RunPaceAnalysis runPaceAnalysis = new RunPaceAnalysis();
        // Pace analysis works from the kilometre fragments, not from the segments built above.
        runPaceAnalysis.calculateRunPaceAnalysis(analysisRunType, this.runMode, this.task, this.kilometerFragments, this.controlSettings);
        run.setPaceAnalysis(runPaceAnalysis.getRunPaceAnalysis());
        //endregion 配速分析

        //region 获取前半里程和后半里程的统计
        HalfStatisticsCalculator halfStatisticsCalculator = new HalfStatisticsCalculator(segments);
        run.setFirstHalf(halfStatisticsCalculator.getFirstHalfStatistics());
        run.setLastHalf(halfStatisticsCalculator.getLastHalfStatistics());
        //endregion 获取前半里程和后半里程的统计

        return run;
    }

    public void finishCurrentSegment() {
        // A draft with fewer than two positions is never kept. While no segment has been kept yet
        // it stays open with its points; otherwise it is cleared and reused, so a single point
        // recorded after two finished segments is dropped.
        if (this.currentSegment.getPosCount() < 2) {
            if (!this.draftSegments.isEmpty()) {
                this.currentSegment.clear();
            }
        } else {
            this.draftSegments.add(this.currentSegment);
            //创建新的草稿
            currentSegment = new DraftSegment(this.allPositions.size(), this.allPositions);
        }
    }

    public boolean isDefaultMode() {
        // An empty mode counts as default, and mode names are compared ignoring case.
        return (StringUtil.isEmpty(runMode) || RunMode.DEFAULT.getRunModeName().equalsIgnoreCase(runMode) || RunMode.AUTO.getRunModeName().equalsIgnoreCase(runMode));
    }

    public boolean isIndoorMode() {
        return RunMode.INDOOR.getRunModeName().equalsIgnoreCase(runMode);
    }

    public boolean isSwim() {
        return RunMode.SWIM.getRunModeName().equalsIgnoreCase(runMode);
    }

    public boolean isRopeSkipping() {
        return RunMode.ROPE_SKIPPING.getRunModeName().equalsIgnoreCase(runMode);
    }

    public boolean isBicycle() {
        return RunMode.BICYCLE.getRunModeName().equalsIgnoreCase(runMode);
    }

    public Position getLastPosition() {
        // Returns null when no position has been added, which toRun passes on to the type
        // analysis.
        return (this.allPositions.size() > 0) ? ListUtil.last(this.allPositions) : null;
    }

    public void addPosition(Position pos) {
        this.allPositions.add(pos);
        // Needs startRun to have run first, since currentSegment is null until then.
        this.currentSegment.incrementPosition();
        this.update(pos);
    }

    public void update(Position pos) {
        this.setWholeDistance(pos.getWholeDistance());
        // The cast truncates toward zero, so 1234.9 steps becomes 1234.
        this.setWholeSteps((int) pos.getWholeSteps());
        this.setWholeTimeInSeconds(pos.getWholeTime());
    }

    private Fragment configBestFragments(Fragment fragment) {
        if (fragment == null) {
            // Returns a new empty Fragment so the Run's best fields are never null.
            return new Fragment();
        }
        return fragment;
    }
}

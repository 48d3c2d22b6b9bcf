/*
 * Polls a RAID controller for statistics every two seconds on a background thread and writes the
 * results into Swing labels. First, one of four setters (controller page, one drive by logical
 * drive, channel and SCSI id, a logical drive, or a channel) stores the labels and ids and picks
 * the page. Then setContinue(true) switches controller statistics on and takes a baseline
 * snapshot, and run calls setMessage on each pass. setMessage fetches fresh snapshots, shows
 * counters through diff calls against the previous snapshot and shows event times as formatted
 * dates. It then keeps each fresh snapshot as the next baseline. When the page's tabbed pane stops
 * showing, polling turns statistics off and the loop ends.
 */
package grm;

import com.quadefen.raidclass.CacheStatistic;
import com.quadefen.raidclass.ControllerStatistic;
import com.quadefen.raidclass.DriveStatistic;
import com.quadefen.raidclass.HostStatistic;
import com.quadefen.raidclass.IOChannelStatistic;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

/**
 * Thread driven by the enable flag and showPage. A page setter and setContinue(true) both need to
 * run before start(). enable starts false, so run would otherwise return at once. showPage
 * defaults to 0, so without a setter the controller page's null pane and labels would be read.
 */
public class QueryStatistics extends Thread {
    /**
     * Message bundle read once from GrmApplet.messages when the object is built. Every label
     * prefix in setMessage is looked up by its full English text, trailing colon and space
     * included. ResourceBundle.getString throws MissingResourceException for a key the bundle
     * lacks, so any edit to a key string has to be matched in the bundle.
     */
    ResourceBundle res = GrmApplet.messages;
    /**
     * Formats event times as year/month/day with 24-hour time in the default time zone; this
     * single instance serves every label written by setMessage.
     */
    DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * Polling switch: run keeps looping only while it is true. setContinue is its only writer
     * here, and it ignores calls that would not change the value.
     */
    boolean enable = false;
    /**
     * Selects the page: 0 covers controller, host and cache labels; 1 one drive given by logical
     * drive, SCSI channel and SCSI id; 2 a logical drive by its id alone; 3 a channel. Each setter
     * writes it, and run, setContinue and setMessage all switch on it, so the setter has to run
     * before statistics are enabled.
     */
    int showPage;
    /**
     * Pass counter: reset to 0 when statistics are turned on and incremented after every pass of
     * the run loop, including the last one.
     */
    int i = 0;
    /**
     * Tabbed panes whose isShowing result decides whether run keeps polling. The drive pane is
     * shared by pages 1 and 2, so either drive setter replaces it.
     */
    JTabbedPane rvCtlrTabbed;
    JTabbedPane DrvSettingTabbedPane;
    JTabbedPane chlTabbedPane;
    /**
     * Controller snapshot pairs: slot 0 holds the latest event counts and slot 1 the previous
     * ones, slot 2 the latest last-event times and slot 3 the previous ones. setContinue(true)
     * fills the odd slots, and setMessage fills the even ones.
     */
    ControllerStatistic[] ctrlSts = new ControllerStatistic[4];
    /**
     * Three current/previous host pairs: 0/1 request and sector counts, 2/3 error counts, 4/5
     * last-error times. setContinue(true) seeds the odd slots, and setMessage overwrites each odd
     * slot with its even partner after writing the labels.
     */
    HostStatistic[] hostSts = new HostStatistic[6];
    /**
     * Cache counters: slot 0 is the snapshot just read, and slot 1 is the baseline passed to every
     * cache diff call.
     */
    CacheStatistic[] cacheSts = new CacheStatistic[2];
    /**
     * Drive snapshots used by both pages 1 and 2, with the same pair layout as hostSts.
     */
    DriveStatistic[] drvSts = new DriveStatistic[6];
    /**
     * Channel snapshots: 0/1 hold error counts, and 2/3 hold last-error times.
     */
    IOChannelStatistic[] chlSts = new IOChannelStatistic[4];
    /**
     * Every label stays null until its page's setter stores it. setMessage calls setText on these
     * labels directly, so polling a page whose setter never ran throws NullPointerException on the
     * first label.
     */
    JLabel jlabStatCtlrEC_reset;
    JLabel jlabStatCtlrEC_version;
    JLabel jlabStatCtlrEC_mem_err;
    JLabel jlabStatCtlrLT_reset;
    JLabel jlabStatCtlrLT_download;
    JLabel jlabStatCtlrLT_mem_err;
    /**
     * Host labels fall in three groups that mirror the hostSts pairs: four request and sector
     * counters, seven error counters and seven last-error times.
     */
    JLabel jlabStatHostRS_read_req;
    JLabel jlabStatHostRS_write_req;
    JLabel jlabStatHostRS_read_sec;
    JLabel jlabStatHostRS_write_sec;
    JLabel jlabStatHostEC_scsi_bus_reset;
    JLabel jlabStatHostEC_scsi_bus_device_reset;
    JLabel jlabStatHostEC_scsi_abort;
    JLabel jlabStatHostEC_reselect_timeout;
    JLabel jlabStatHostEC_unrecovered_reselect_timeout;
    JLabel jlabStatHostEC_ctlr_detect_parity_err;
    JLabel jlabStatHostEC_init_detect_err;
    JLabel jlabStatHostLE_scsi_bus_reset;
    JLabel jlabStatHostLE_scsi_bus_device_reset;
    JLabel jlabStatHostLE_scsi_abort;
    JLabel jlabStatHostLE_reselect_timeout;
    JLabel jlabStatHostLE_unrecovered_reselect_timeout;
    JLabel jlabStatHostLE_ctlr_detect_parity_err;
    JLabel jlabStatHostLE_init_detect_err;
    /**
     * Fourteen cache labels, each written from a cacheSts diff; reads and writes are paired.
     */
    JLabel jlabStatCache_read_req;
    JLabel jlabStatCache_write_req;
    JLabel jlabStatCache_read_entire_hit;
    JLabel jlabStatCache_write_entire_hit;
    JLabel jlabStatCache_read_partial_hit;
    JLabel jlabStatCache_write_partial_hit;
    JLabel jlabStatCache_read_entire_miss;
    JLabel jlabStatCache_write_entire_miss;
    JLabel jlabStatCache_read_sec;
    JLabel jlabStatCache_write_sec;
    JLabel jlabStatCache_read_sec_hit;
    JLabel jlabStatCache_write_sec_hit;
    JLabel jlabStatCache_read_sec_miss;
    JLabel jlabStatCache_write_sec_miss;
    /**
     * Drive labels shared by pages 1 and 2. Whichever of setDSDrive or setLDDrive ran last decides
     * which labels setMessage writes.
     */
    JLabel jlabStatDrvRS_read_req;
    JLabel jlabStatDrvRS_write_req;
    JLabel jlabStatDrvRS_read_sec;
    JLabel jlabStatDrvRS_write_sec;
    JLabel jlabStatDrvEC_err_recovery_scsi_reset;
    JLabel jlabStatDrvEC_select_timout;
    JLabel jlabStatDrvEC_negotiation_err;
    JLabel jlabStatDrvEC_disconnect;
    JLabel jlabStatDrvEC_phase_err;
    JLabel jlabStatDrvEC_data_overrun_underrun;
    JLabel jlabStatDrvEC_timeout;
    JLabel jlabStatDrvEC_ctlr_parity_err;
    JLabel jlabStatDrvEC_target_parity_err;
    JLabel jlabStatDrvEC_undefine_err;
    JLabel jlabStatDrvEC_not_ready_err;
    JLabel jlabStatDrvEC_ecc_correct_err;
    JLabel jlabStatDrvEC_retry_recover_read_media_err;
    JLabel jlabStatDrvEC_unrecover_read_media_err;
    JLabel jlabStatDrvEC_retry_recover_write_media_err;
    JLabel jlabStatDrvEC_unrecover_write_media_err;
    JLabel jlabStatDrvEC_retry_recover_read_hw_err;
    JLabel jlabStatDrvEC_unrecover_read_hw_err;
    JLabel jlabStatDrvEC_retry_recover_write_hw_err;
    JLabel jlabStatDrvEC_unrecover_write_hw_err;
    JLabel jlabStatDrvEC_reassign_sec_ok;
    JLabel jlabStatDrvEC_reassign_sec_fail;
    JLabel jlabStatDrvEC_target_powerup_reset;
    JLabel jlabStatDrvEC_undefine_attention;
    JLabel jlabStatDrvEC_abort_cmd;
    JLabel jlabStatDrvEC_unexpect_senses;
    JLabel jlabStatDrvEC_undefine_senses;
    JLabel jlabStatDrvLE_scsi_reset;
    JLabel jlabStatDrvLE_scsi_err;
    JLabel jlabStatDrvLE_target_timeout;
    JLabel jlabStatDrvLE_parity_err;
    JLabel jlabStatDrvLE_not_ready;
    JLabel jlabStatDrvLE_ecc_corrected_err;
    JLabel jlabStatDrvLE_retry_recover_read_err;
    JLabel jlabStatDrvLE_unrecoverable_read_err;
    JLabel jlabStatDrvLE_retry_recover_write_err;
    JLabel jlabStatDrvLE_unrecoverable_write_err;
    JLabel jlabStatDrvLE_sec_reassign_ok;
    JLabel jlabStatDrvLE_sec_reassign_fail;
    JLabel jlabStatDrvLE_target_powerup_reset;
    JLabel jlabStatDrvLE_misc_sense;
    /**
     * Channel labels for page 3: seven counters and seven last-error times, all stored by
     * setCSChannel.
     */
    JLabel jlabStatChlEC_lip_reset;
    JLabel jlabStatChlEC_link_fail;
    JLabel jlabStatChlEC_loss_sync;
    JLabel jlabStatChlEC_loss_signal;
    JLabel jlabStatChlEC_primitive_seq_pro_err;
    JLabel jlabStatChlEC_invalid_trans_words;
    JLabel jlabStatChlEC_invalid_crc;
    JLabel jlabStatChlLE_lip_reset;
    JLabel jlabStatChlLE_link_fail;
    JLabel jlabStatChlLE_loss_sync;
    JLabel jlabStatChlLE_loss_signal;
    JLabel jlabStatChlLE_primitive_seq_pro_err;
    JLabel jlabStatChlLE_invalid_trans_word;
    JLabel jlabStatChlLE_invalid_crc;
    /**
     * Drive address used by pages 1 and 2. setLDDrive writes only logicalDrvId, so scsiChlId and
     * scsiId keep earlier values, which page 2 never reads.
     */
    int logicalDrvId;
    int scsiChlId;
    int scsiId;
    /**
     * devId is stored by setCSChannel. chlId selects the channel for the page 3 queries in both
     * setContinue and setMessage.
     */
    int devId;
    int chlId;

    /**
     * Does nothing; all state comes from field initializers and the page setters.
     */
    public QueryStatistics() {
    }

    /**
     * Turns seconds since the Unix epoch into display text. Date takes milliseconds, hence the
     * factor 1000: for example, 86400 becomes a Date one day after the epoch, printed in the local
     * zone. The long product overflows only for inputs above about 9.2e15 seconds.
     */
    public String convertEvtTime(long evtSec) {
        return df.format(new Date(evtSec * 1000));
    }

    /**
     * Converts a controller tick count into wall-clock text. It scales the count by the clock tick
     * period into an offset and adds that offset to the controller's ticktime. convertEvtTime
     * treats the sum as seconds since the epoch.
     */
    public String getEvtTime(long evtTicks) {
        // The (long) cast truncates toward zero. If the period is fractional, 25 ticks at 0.5 give
        // an offset of 12, not 12.5.
        long evtTime = (long) (evtTicks * GrmFrame.ctlr.getClockTickPeriod());
        long ctlrTime = GrmFrame.ctlr.ticktime;
        // A zero offset, whether from a zero tick count or from a product that truncates to 0, is
        // shown as an empty string instead of ticktime itself. The label then shows only its
        // prefix.
        if (evtTime == 0)
            return "";
        else
            return convertEvtTime(ctlrTime + evtTime);
    }

    /**
     * Polling loop. While enable holds, each pass refreshes the selected page if its pane is on
     * screen, otherwise shuts statistics off, and then sleeps two seconds. The first pass runs
     * immediately after start(), not after the first sleep.
     */
    public void run() {
        // enable is re-read only after each sleep, so a setContinue(false) from another thread
        // takes effect up to two seconds later. Once the loop ends, run returns. A Thread can be
        // started only once, so setting enable true again afterwards does not by itself resume
        // polling on this object.
        while (enable) {
            // Worked timeline: setContinue(true) seeds baseline A, the first pass reads B and
            // shows B against A, and slot 1 becomes B. Two seconds later the next pass reads C and
            // shows C against B, so each value covers one polling interval.
            switch (showPage) {
            case 0: // Raid-Ctlr.Info
                // isShowing is true only when the pane and all its ancestors are visible in a
                // displayed window. Hiding or closing the containing view therefore stops polling
                // on the next pass.
                if (rvCtlrTabbed.isShowing())
                    setMessage();
                else {
                    // Clearing enable here also calls setStatistic(false), and the while test then
                    // fails after this pass's sleep.
                    setContinue(false);
                    // Selects the pane's first tab, so the pane is not left on the polled tab when
                    // it is shown again.
                    rvCtlrTabbed.setSelectedIndex(0);
                }
                break;
            case 1: // DS-Drive
                // Pages 1 and 2 share the drive pane, so both stop when it is hidden.
                if (DrvSettingTabbedPane.isShowing())
                    setMessage();
                else {
                    setContinue(false);
                    DrvSettingTabbedPane.setSelectedIndex(0);
                }
                break;
            // Same check as page 1, since the logical-drive statistics live in the same drive
            // pane.
            case 2: // LD-Drive
                if (DrvSettingTabbedPane.isShowing())
                    setMessage();
                else {
                    setContinue(false);
                    DrvSettingTabbedPane.setSelectedIndex(0);
                }
                break;
            case 3:
                // The channel page stops once its own pane is no longer on screen.
                if (chlTabbedPane.isShowing())
                    setMessage();
                else {
                    setContinue(false);
                    chlTabbedPane.setSelectedIndex(0);
                }
                break;
            }
            // Counts completed passes, including the final one that turned statistics off.
            i++;
            // The InterruptedException is swallowed, so an interrupt only cuts the current wait
            // short. The loop continues as long as enable is still true.
            try {
                Thread.sleep(2000);
            } catch (InterruptedException intEx) {
            }
        }
    }

    /**
     * Prepares the channel page (showPage 3): stores the channel id, devId, the channel pane and
     * fourteen labels, seven for error counts and seven for last-error times. It neither queries
     * the controller nor changes enable. It has to precede setContinue(true), which reads chlId to
     * take the channel baselines.
     */
    public void setCSChannel(int chlId, int devId, JTabbedPane chlTabbedPane,
            JLabel jlabStatChlEC_lip_reset,
            JLabel jlabStatChlEC_link_fail,
            JLabel jlabStatChlEC_loss_sync,
            JLabel jlabStatChlEC_loss_signal,
            JLabel jlabStatChlEC_primitive_seq_pro_err,
            JLabel jlabStatChlEC_invalid_trans_words,
            JLabel jlabStatChlEC_invalid_crc,
            JLabel jlabStatChlLE_lip_reset,
            JLabel jlabStatChlLE_link_fail,
            JLabel jlabStatChlLE_loss_sync,
            JLabel jlabStatChlLE_loss_signal,
            JLabel jlabStatChlLE_primitive_seq_pro_err,
            JLabel jlabStatChlLE_invalid_trans_word,
            JLabel jlabStatChlLE_invalid_crc) {
        // Set first so that a later setContinue(true) seeds the channel pairs rather than those of
        // the page shown before.
        this.showPage = 3;
        this.chlId = chlId;
        this.devId = devId;
        this.chlTabbedPane = chlTabbedPane;
        this.jlabStatChlEC_lip_reset = jlabStatChlEC_lip_reset;
        this.jlabStatChlEC_link_fail = jlabStatChlEC_link_fail;
        this.jlabStatChlEC_loss_sync = jlabStatChlEC_loss_sync;
        this.jlabStatChlEC_loss_signal = jlabStatChlEC_loss_signal;
        this.jlabStatChlEC_primitive_seq_pro_err =
                jlabStatChlEC_primitive_seq_pro_err;
        this.jlabStatChlEC_invalid_trans_words =
                jlabStatChlEC_invalid_trans_words;
        this.jlabStatChlEC_invalid_crc = jlabStatChlEC_invalid_crc;
        this.jlabStatChlLE_lip_reset = jlabStatChlLE_lip_reset;
        this.jlabStatChlLE_link_fail = jlabStatChlLE_link_fail;
        this.jlabStatChlLE_loss_sync = jlabStatChlLE_loss_sync;
        this.jlabStatChlLE_loss_signal = jlabStatChlLE_loss_signal;
        this.jlabStatChlLE_primitive_seq_pro_err =
                jlabStatChlLE_primitive_seq_pro_err;
        this.jlabStatChlLE_invalid_trans_word =
                jlabStatChlLE_invalid_trans_word;
        this.jlabStatChlLE_invalid_crc = jlabStatChlLE_invalid_crc;
    }

    /**
     * Turns polling and controller statistics on or off. On true it calls setStatistic(true),
     * resets the pass count and fills the odd slots of the current page's arrays with first
     * snapshots, which the first setMessage diffs against. On false it only calls
     * setStatistic(false). It reads showPage and the stored ids, so the page setter has to run
     * first.
     */
    public void setContinue(boolean flag) {
        // Repeated calls with the same value are no-ops: a second true keeps the existing
        // baselines and does not call setStatistic again, and a second false does nothing.
        if (enable == flag) return; //not change
        // The flag changes before any controller call, so it stays changed even if a query below
        // throws.
        this.enable = flag;
        if (flag) {
            //turn on the statistic
            GrmFrame.ctlr.setStatistic(true);
            // Restarts the pass count for the new polling run.
            i = 0;
            switch (showPage) {
            case 0: // Raid-Ctlr.Info
                // Only the previous-snapshot slots are filled here. setMessage fills the even
                // slots on each pass and then copies them over these.
                ctrlSts[1] = new ControllerStatistic();
                GrmFrame.ctlr.getControllerEventCountStatistic(ctrlSts[1]);
                ctrlSts[3] = new ControllerStatistic();
                GrmFrame.ctlr.getControllerLastEventTimeStatistic(ctrlSts[3]);
                // Host request counts, error counts and last-error times each get a baseline, in
                // slots 1, 3 and 5 respectively.
                hostSts[1] = new HostStatistic();
                GrmFrame.ctlr.getHostReqSecCountStatistic(hostSts[1]);
                hostSts[3] = new HostStatistic();
                GrmFrame.ctlr.getHostErrorCountStatistic(hostSts[3]);
                hostSts[5] = new HostStatistic();
                GrmFrame.ctlr.getHostLastErrorTimeStatistic(hostSts[5]);
                // Cache counters have a single pair, so only slot 1 is seeded.
                cacheSts[1] = new CacheStatistic();
                GrmFrame.ctlr.getCacheStatistic(cacheSts[1]);
                break;
            case 1: // DS-Drive
                drvSts[1] = new DriveStatistic();
                // Single-drive baselines use the full address (logical drive, SCSI channel and
                // SCSI id) plus the same trailing 0 that setMessage passes, so both snapshots
                // describe the same drive.
                GrmFrame.ctlr.getDriveReqSecCountStatistic(drvSts[1],
                        logicalDrvId, scsiChlId, scsiId, 0);
                drvSts[3] = new DriveStatistic();
                GrmFrame.ctlr.getDriveErrorCountStatistic(drvSts[3],
                        logicalDrvId, scsiChlId, scsiId, 0);
                drvSts[5] = new DriveStatistic();
                GrmFrame.ctlr.getDriveLastErrTimeStatistic(drvSts[5],
                        logicalDrvId, scsiChlId, scsiId, 0);
                break;
            case 2: // LD-Drive
                // Logical-drive baselines use the overloads that take logicalDrvId alone, matching
                // the calls in setMessage case 2.
                drvSts[1] = new DriveStatistic();
                GrmFrame.ctlr.getDriveReqSecCountStatistic(drvSts[1],
                        logicalDrvId);
                drvSts[3] = new DriveStatistic();
                GrmFrame.ctlr.getDriveErrorCountStatistic(drvSts[3],
                        logicalDrvId);
                drvSts[5] = new DriveStatistic();
                GrmFrame.ctlr.getDriveLastErrTimeStatistic(drvSts[5],
                        logicalDrvId);
                break;
            case 3: // Channel
                // Channel baselines are taken for chlId; slots 1 and 3 mirror the error-count and
                // last-error pairs read in setMessage case 3.
                chlSts[1] = new IOChannelStatistic();
                GrmFrame.ctlr.getFibreChannelErrorCountStatistic(chlSts[1],
                        chlId);
                chlSts[3] = new IOChannelStatistic();
                GrmFrame.ctlr.getFibreChannelLastErrTimeStatistic(chlSts[3],
                        chlId);
                break;
            }
        } else {
            //turn off the statistic if operator select to turn off or operator change the show page
            GrmFrame.ctlr.setStatistic(false);
        }
    }

    /**
     * Prepares page 1 for one drive identified by logical drive, SCSI channel and SCSI id. It
     * stores the shared drive pane and forty-five labels: four request and sector counters,
     * twenty-seven error counters and fourteen last-error times. Like the other setters, it only
     * records state; setContinue(true) and the run loop do the querying.
     */
    public void setDSDrive(int logicalDrvId, int scsiChlId, int scsiId,
            JTabbedPane DrvSettingTabbedPane,
            JLabel jlabStatDrvRS_read_req,
            JLabel jlabStatDrvRS_write_req,
            JLabel jlabStatDrvRS_read_sec,
            JLabel jlabStatDrvRS_write_sec,
            JLabel jlabStatDrvEC_err_recovery_scsi_reset,
            JLabel jlabStatDrvEC_select_timout,
            JLabel jlabStatDrvEC_negotiation_err,
            JLabel jlabStatDrvEC_disconnect,
            JLabel jlabStatDrvEC_phase_err,
            JLabel jlabStatDrvEC_data_overrun_underrun,
            JLabel jlabStatDrvEC_timeout,
            JLabel jlabStatDrvEC_ctlr_parity_err,
            JLabel jlabStatDrvEC_target_parity_err,
            JLabel jlabStatDrvEC_undefine_err,
            JLabel jlabStatDrvEC_not_ready_err,
            JLabel jlabStatDrvEC_ecc_correct_err,
            JLabel jlabStatDrvEC_retry_recover_read_media_err,
            JLabel jlabStatDrvEC_unrecover_read_media_err,
            JLabel jlabStatDrvEC_retry_recover_write_media_err,
            JLabel jlabStatDrvEC_unrecover_write_media_err,
            JLabel jlabStatDrvEC_retry_recover_read_hw_err,
            JLabel jlabStatDrvEC_unrecover_read_hw_err,
            JLabel jlabStatDrvEC_retry_recover_write_hw_err,
            JLabel jlabStatDrvEC_unrecover_write_hw_err,
            JLabel jlabStatDrvEC_reassign_sec_ok,
            JLabel jlabStatDrvEC_reassign_sec_fail,
            JLabel jlabStatDrvEC_target_powerup_reset,
            JLabel jlabStatDrvEC_undefine_attention,
            JLabel jlabStatDrvEC_abort_cmd,
            JLabel jlabStatDrvEC_unexpect_senses,
            JLabel jlabStatDrvEC_undefine_senses,
            JLabel jlabStatDrvLE_scsi_reset,
            JLabel jlabStatDrvLE_scsi_err,
            JLabel jlabStatDrvLE_target_timeout,
            JLabel jlabStatDrvLE_parity_err,
            JLabel jlabStatDrvLE_not_ready,
            JLabel jlabStatDrvLE_ecc_corrected_err,
            JLabel jlabStatDrvLE_retry_recover_read_err,
            JLabel jlabStatDrvLE_unrecoverable_read_err,
            JLabel jlabStatDrvLE_retry_recover_write_err,
            JLabel jlabStatDrvLE_unrecoverable_write_err,
            JLabel jlabStatDrvLE_sec_reassign_ok,
            JLabel jlabStatDrvLE_sec_reassign_fail,
            JLabel jlabStatDrvLE_target_powerup_reset,
            JLabel jlabStatDrvLE_misc_sense) {
        // setLDDrive writes the same label fields, so whichever drive setter ran last decides
        // which labels and which address setMessage uses.
        this.showPage = 1;
        // All three address parts are stored because page 1 passes them to every drive query, in
        // both setContinue and setMessage.
        this.logicalDrvId = logicalDrvId;
        this.scsiChlId = scsiChlId;
        this.scsiId = scsiId;
        this.DrvSettingTabbedPane = DrvSettingTabbedPane;
        this.jlabStatDrvRS_read_req = jlabStatDrvRS_read_req;
        this.jlabStatDrvRS_write_req = jlabStatDrvRS_write_req;
        this.jlabStatDrvRS_read_sec = jlabStatDrvRS_read_sec;
        this.jlabStatDrvRS_write_sec = jlabStatDrvRS_write_sec;
        this.jlabStatDrvEC_err_recovery_scsi_reset =
                jlabStatDrvEC_err_recovery_scsi_reset;
        this.jlabStatDrvEC_select_timout = jlabStatDrvEC_select_timout;
        this.jlabStatDrvEC_negotiation_err = jlabStatDrvEC_negotiation_err;
        this.jlabStatDrvEC_disconnect = jlabStatDrvEC_disconnect;
        this.jlabStatDrvEC_phase_err = jlabStatDrvEC_phase_err;
        this.jlabStatDrvEC_data_overrun_underrun =
                jlabStatDrvEC_data_overrun_underrun;
        this.jlabStatDrvEC_timeout = jlabStatDrvEC_timeout;
        this.jlabStatDrvEC_ctlr_parity_err = jlabStatDrvEC_ctlr_parity_err;
        this.jlabStatDrvEC_target_parity_err = jlabStatDrvEC_target_parity_err;
        this.jlabStatDrvEC_undefine_err = jlabStatDrvEC_undefine_err;
        this.jlabStatDrvEC_not_ready_err = jlabStatDrvEC_not_ready_err;
        this.jlabStatDrvEC_ecc_correct_err = jlabStatDrvEC_ecc_correct_err;
        this.jlabStatDrvEC_retry_recover_read_media_err =
                jlabStatDrvEC_retry_recover_read_media_err;
        this.jlabStatDrvEC_unrecover_read_media_err =
                jlabStatDrvEC_unrecover_read_media_err;
        this.jlabStatDrvEC_retry_recover_write_media_err =
                jlabStatDrvEC_retry_recover_write_media_err;
        this.jlabStatDrvEC_unrecover_write_media_err =
                jlabStatDrvEC_unrecover_write_media_err;
        this.jlabStatDrvEC_retry_recover_read_hw_err =
                jlabStatDrvEC_retry_recover_read_hw_err;
        this.jlabStatDrvEC_unrecover_read_hw_err =
                jlabStatDrvEC_unrecover_read_hw_err;
        this.jlabStatDrvEC_retry_recover_write_hw_err =
                jlabStatDrvEC_retry_recover_write_hw_err;
        this.jlabStatDrvEC_unrecover_write_hw_err =
                jlabStatDrvEC_unrecover_write_hw_err;
        this.jlabStatDrvEC_reassign_sec_ok = jlabStatDrvEC_reassign_sec_ok;
        this.jlabStatDrvEC_reassign_sec_fail = jlabStatDrvEC_reassign_sec_fail;
        this.jlabStatDrvEC_target_powerup_reset =
                jlabStatDrvEC_target_powerup_reset;
        this.jlabStatDrvEC_undefine_attention = jlabStatDrvEC_undefine_attention;
        this.jlabStatDrvEC_abort_cmd = jlabStatDrvEC_abort_cmd;
        this.jlabStatDrvEC_unexpect_senses = jlabStatDrvEC_unexpect_senses;
        this.jlabStatDrvEC_undefine_senses = jlabStatDrvEC_undefine_senses;
        this.jlabStatDrvLE_scsi_reset = jlabStatDrvLE_scsi_reset;
        this.jlabStatDrvLE_scsi_err = jlabStatDrvLE_scsi_err;
        this.jlabStatDrvLE_target_timeout = jlabStatDrvLE_target_timeout;
        this.jlabStatDrvLE_parity_err = jlabStatDrvLE_parity_err;
        this.jlabStatDrvLE_not_ready = jlabStatDrvLE_not_ready;
        this.jlabStatDrvLE_ecc_corrected_err = jlabStatDrvLE_ecc_corrected_err;
        this.jlabStatDrvLE_retry_recover_read_err =
                jlabStatDrvLE_retry_recover_read_err;
        this.jlabStatDrvLE_unrecoverable_read_err =
                jlabStatDrvLE_unrecoverable_read_err;
        this.jlabStatDrvLE_retry_recover_write_err =
                jlabStatDrvLE_retry_recover_write_err;
        this.jlabStatDrvLE_unrecoverable_write_err =
                jlabStatDrvLE_unrecoverable_write_err;
        this.jlabStatDrvLE_sec_reassign_ok = jlabStatDrvLE_sec_reassign_ok;
        this.jlabStatDrvLE_sec_reassign_fail = jlabStatDrvLE_sec_reassign_fail;
        this.jlabStatDrvLE_target_powerup_reset =
                jlabStatDrvLE_target_powerup_reset;
        this.jlabStatDrvLE_misc_sense = jlabStatDrvLE_misc_sense;
    }

    /**
     * Prepares page 2 for a logical drive as a whole. It stores the same shared pane and
     * forty-five drive labels as setDSDrive, but only logicalDrvId, since the page 2 queries take
     * no channel or SCSI id.
     */
    public void setLDDrive(int logicalDrvId, JTabbedPane DrvSettingTabbedPane,
            JLabel jlabStatDrvRS_read_req,
            JLabel jlabStatDrvRS_write_req,
            JLabel jlabStatDrvRS_read_sec,
            JLabel jlabStatDrvRS_write_sec,
            JLabel jlabStatDrvEC_err_recovery_scsi_reset,
            JLabel jlabStatDrvEC_select_timout,
            JLabel jlabStatDrvEC_negotiation_err,
            JLabel jlabStatDrvEC_disconnect,
            JLabel jlabStatDrvEC_phase_err,
            JLabel jlabStatDrvEC_data_overrun_underrun,
            JLabel jlabStatDrvEC_timeout,
            JLabel jlabStatDrvEC_ctlr_parity_err,
            JLabel jlabStatDrvEC_target_parity_err,
            JLabel jlabStatDrvEC_undefine_err,
            JLabel jlabStatDrvEC_not_ready_err,
            JLabel jlabStatDrvEC_ecc_correct_err,
            JLabel jlabStatDrvEC_retry_recover_read_media_err,
            JLabel jlabStatDrvEC_unrecover_read_media_err,
            JLabel jlabStatDrvEC_retry_recover_write_media_err,
            JLabel jlabStatDrvEC_unrecover_write_media_err,
            JLabel jlabStatDrvEC_retry_recover_read_hw_err,
            JLabel jlabStatDrvEC_unrecover_read_hw_err,
            JLabel jlabStatDrvEC_retry_recover_write_hw_err,
            JLabel jlabStatDrvEC_unrecover_write_hw_err,
            JLabel jlabStatDrvEC_reassign_sec_ok,
            JLabel jlabStatDrvEC_reassign_sec_fail,
            JLabel jlabStatDrvEC_target_powerup_reset,
            JLabel jlabStatDrvEC_undefine_attention,
            JLabel jlabStatDrvEC_abort_cmd,
            JLabel jlabStatDrvEC_unexpect_senses,
            JLabel jlabStatDrvEC_undefine_senses,
            JLabel jlabStatDrvLE_scsi_reset,
            JLabel jlabStatDrvLE_scsi_err,
            JLabel jlabStatDrvLE_target_timeout,
            JLabel jlabStatDrvLE_parity_err,
            JLabel jlabStatDrvLE_not_ready,
            JLabel jlabStatDrvLE_ecc_corrected_err,
            JLabel jlabStatDrvLE_retry_recover_read_err,
            JLabel jlabStatDrvLE_unrecoverable_read_err,
            JLabel jlabStatDrvLE_retry_recover_write_err,
            JLabel jlabStatDrvLE_unrecoverable_write_err,
            JLabel jlabStatDrvLE_sec_reassign_ok,
            JLabel jlabStatDrvLE_sec_reassign_fail,
            JLabel jlabStatDrvLE_target_powerup_reset,
            JLabel jlabStatDrvLE_misc_sense) {
        // showPage 2 routes setContinue and setMessage to the logical-drive query overloads.
        this.showPage = 2;
        this.logicalDrvId = logicalDrvId;
        this.DrvSettingTabbedPane = DrvSettingTabbedPane;
        this.jlabStatDrvRS_read_req = jlabStatDrvRS_read_req;
        this.jlabStatDrvRS_write_req = jlabStatDrvRS_write_req;
        this.jlabStatDrvRS_read_sec = jlabStatDrvRS_read_sec;
        this.jlabStatDrvRS_write_sec = jlabStatDrvRS_write_sec;
        this.jlabStatDrvEC_err_recovery_scsi_reset =
                jlabStatDrvEC_err_recovery_scsi_reset;
        this.jlabStatDrvEC_select_timout = jlabStatDrvEC_select_timout;
        this.jlabStatDrvEC_negotiation_err = jlabStatDrvEC_negotiation_err;
        this.jlabStatDrvEC_disconnect = jlabStatDrvEC_disconnect;
        this.jlabStatDrvEC_phase_err = jlabStatDrvEC_phase_err;
        this.jlabStatDrvEC_data_overrun_underrun =
                jlabStatDrvEC_data_overrun_underrun;
        this.jlabStatDrvEC_timeout = jlabStatDrvEC_timeout;
        this.jlabStatDrvEC_ctlr_parity_err = jlabStatDrvEC_ctlr_parity_err;
        this.jlabStatDrvEC_target_parity_err = jlabStatDrvEC_target_parity_err;
        this.jlabStatDrvEC_undefine_err = jlabStatDrvEC_undefine_err;
        this.jlabStatDrvEC_not_ready_err = jlabStatDrvEC_not_ready_err;
        this.jlabStatDrvEC_ecc_correct_err = jlabStatDrvEC_ecc_correct_err;
        this.jlabStatDrvEC_retry_recover_read_media_err =
                jlabStatDrvEC_retry_recover_read_media_err;
        this.jlabStatDrvEC_unrecover_read_media_err =
                jlabStatDrvEC_unrecover_read_media_err;
        this.jlabStatDrvEC_retry_recover_write_media_err =
                jlabStatDrvEC_retry_recover_write_media_err;
        this.jlabStatDrvEC_unrecover_write_media_err =
                jlabStatDrvEC_unrecover_write_media_err;
        this.jlabStatDrvEC_retry_recover_read_hw_err =
                jlabStatDrvEC_retry_recover_read_hw_err;
        this.jlabStatDrvEC_unrecover_read_hw_err =
                jlabStatDrvEC_unrecover_read_hw_err;
        this.jlabStatDrvEC_retry_recover_write_hw_err =
                jlabStatDrvEC_retry_recover_write_hw_err;
        this.jlabStatDrvEC_unrecover_write_hw_err =
                jlabStatDrvEC_unrecover_write_hw_err;
        this.jlabStatDrvEC_reassign_sec_ok = jlabStatDrvEC_reassign_sec_ok;
        this.jlabStatDrvEC_reassign_sec_fail = jlabStatDrvEC_reassign_sec_fail;
        this.jlabStatDrvEC_target_powerup_reset =
                jlabStatDrvEC_target_powerup_reset;
        this.jlabStatDrvEC_undefine_attention = jlabStatDrvEC_undefine_attention;
        this.jlabStatDrvEC_abort_cmd = jlabStatDrvEC_abort_cmd;
        this.jlabStatDrvEC_unexpect_senses = jlabStatDrvEC_unexpect_senses;
        this.jlabStatDrvEC_undefine_senses = jlabStatDrvEC_undefine_senses;
        this.jlabStatDrvLE_scsi_reset = jlabStatDrvLE_scsi_reset;
        this.jlabStatDrvLE_scsi_err = jlabStatDrvLE_scsi_err;
        this.jlabStatDrvLE_target_timeout = jlabStatDrvLE_target_timeout;
        this.jlabStatDrvLE_parity_err = jlabStatDrvLE_parity_err;
        this.jlabStatDrvLE_not_ready = jlabStatDrvLE_not_ready;
        this.jlabStatDrvLE_ecc_corrected_err = jlabStatDrvLE_ecc_corrected_err;
        this.jlabStatDrvLE_retry_recover_read_err =
                jlabStatDrvLE_retry_recover_read_err;
        this.jlabStatDrvLE_unrecoverable_read_err =
                jlabStatDrvLE_unrecoverable_read_err;
        this.jlabStatDrvLE_retry_recover_write_err =
                jlabStatDrvLE_retry_recover_write_err;
        this.jlabStatDrvLE_unrecoverable_write_err =
                jlabStatDrvLE_unrecoverable_write_err;
        this.jlabStatDrvLE_sec_reassign_ok = jlabStatDrvLE_sec_reassign_ok;
        this.jlabStatDrvLE_sec_reassign_fail = jlabStatDrvLE_sec_reassign_fail;
        this.jlabStatDrvLE_target_powerup_reset =
                jlabStatDrvLE_target_powerup_reset;
        this.jlabStatDrvLE_misc_sense = jlabStatDrvLE_misc_sense;
    }

    /**
     * Refreshes every label of the current page once. Each group reads a fresh snapshot into an
     * even slot, writes its labels as a bundle prefix plus a value, and then copies the snapshot
     * into the odd slot so the next pass measures from it. Counters go through diff calls against
     * the previous snapshot, and last-event times through getEvtTime. It relies on the page's
     * setter for the labels and on setContinue(true) for the first baselines.
     */
    public void setMessage() {
        switch (showPage) {
        case 0: // Raid-Ctlr.Info

            // Controller event values are shown as read, without a diff against an earlier
            // snapshot.
            ctrlSts[0] = new ControllerStatistic();
            GrmFrame.ctlr.getControllerEventCountStatistic(ctrlSts[0]);
            jlabStatCtlrEC_reset.setText(res.getString(
                    "Number of times controller has been reset: ") +
                    ctrlSts[0].getCtrlReset());
            jlabStatCtlrEC_version.setText(res.getString(
                    "Version of previously installed Firmware: ") +
                    ctrlSts[0].getPreFwVer());
            jlabStatCtlrEC_mem_err.setText(res.getString(
                    "Number of memory parity errors: ") +
                    ctrlSts[0].getParityMemErr());
            ctrlSts[1] = ctrlSts[0];
            ctrlSts[2] = new ControllerStatistic();
            GrmFrame.ctlr.getControllerLastEventTimeStatistic(ctrlSts[2]);
            // The reset time is ticktime itself, the same base that getEvtTime adds event offsets
            // to.
            jlabStatCtlrLT_reset.setText(res.getString(
                    "Time of last controller reset: ") +
                    convertEvtTime(GrmFrame.ctlr.ticktime));
            // getEvtTime returns an empty string when the snapshot's tick count is 0, leaving only
            // the prefix in the label.
            jlabStatCtlrLT_download.setText(res.getString(
                    "Time of last FW download: ") +
                    getEvtTime(ctrlSts[2].getTmPreFwVer()));
            jlabStatCtlrLT_mem_err.setText(res.getString(
                    "Time of last memory parity error: "));
            ctrlSts[3] = ctrlSts[2];

            // Host request and sector counters. Each label is the diff of the new snapshot against
            // hostSts[1]; after the first pass, that is the snapshot read one pass earlier, not
            // the one taken when polling began.
            hostSts[0] = new HostStatistic();
            GrmFrame.ctlr.getHostReqSecCountStatistic(hostSts[0]);
            jlabStatHostRS_read_req.setText(res.getString(
                    "Total number of read requests: ") +
                    hostSts[0].diffTotalReadNumbersOfRequests(hostSts[1]));
            jlabStatHostRS_write_req.setText(res.getString(
                    "Total number of write requests: ") +
                    hostSts[0].diffTotalWriteNumbersOfRequests(hostSts[1]));
            jlabStatHostRS_read_sec.setText(res.getString(
                    "Total number of sectors read: ") +
                    hostSts[0].diffTotalReadNumbers(hostSts[1]));
            jlabStatHostRS_write_sec.setText(res.getString(
                    "Total number of sectors write: ") +
                    hostSts[0].diffTotalWriteNumbers(hostSts[1]));
            // Replacing the baseline only after all four labels are written keeps the four values
            // measured over the same interval. Moving it earlier would compare the new snapshot
            // with itself.
            hostSts[1] = hostSts[0];

            // Host error counters, diffed against slot 3 in the same way.
            hostSts[2] = new HostStatistic();
            GrmFrame.ctlr.getHostErrorCountStatistic(hostSts[2]);
            jlabStatHostEC_scsi_bus_reset.setText(res.getString(
                    "Total number of SCSI Bus Resets: ") +
                    hostSts[2].diffScsiBusReset(hostSts[3]));
            jlabStatHostEC_scsi_bus_device_reset.setText(res.getString(
                    "Total number of SCSI Bus Device Resets: ") +
                    hostSts[2].diffScsiBusDevReset(hostSts[3]));
            jlabStatHostEC_scsi_abort.setText(res.getString(
                    "Total number of SCSI Aborts/ Clear-Queue/ Abort-Tag: ") +
                    hostSts[2].diffScsiAbort(hostSts[3]));
            jlabStatHostEC_reselect_timeout.setText(res.getString(
                    "Total number of reselect timeouts: ") +
                    hostSts[2].diffTotalReselect(hostSts[3]));
            jlabStatHostEC_unrecovered_reselect_timeout.setText(res.getString(
                    "Total number of unrecovered reselect timeouts: ") +
                    hostSts[2].diffUnrecoverReselectTimeout(hostSts[3]));
            jlabStatHostEC_ctlr_detect_parity_err.setText(res.getString(
                    "Total number of controller detected parity errors: ") +
                    hostSts[2].diffCtrlDetectParityErr(hostSts[3]));
            jlabStatHostEC_init_detect_err.setText(res.getString(
                    "Total number of initiattor detected errors: ") +
                    hostSts[2].diffInitDetectErr(hostSts[3]));
            // The error pair rolls forward only after all seven diffs.
            hostSts[3] = hostSts[2];

            // Host last-error tick counts become dates through getEvtTime, each blank when its
            // count is 0.
            hostSts[4] = new HostStatistic();
            GrmFrame.ctlr.getHostLastErrorTimeStatistic(hostSts[4]);
            jlabStatHostLE_scsi_bus_reset.setText(res.getString(
                    "Time of Last SCSI Bus Resets: ") +
                    getEvtTime(hostSts[4].getTmScsiBusReset()));
            jlabStatHostLE_scsi_bus_device_reset.setText(res.getString(
                    "Time of Last of SCSI Bus Device Resets: ") +
                    getEvtTime(hostSts[4].getTmScsiBusDevReset()));
            jlabStatHostLE_scsi_abort.setText(res.getString(
                    "Time of Last of SCSI Aborts/ Clear-Queue/ Abort-Tag: ") +
                    getEvtTime(hostSts[4].getTmAborts()));
            jlabStatHostLE_reselect_timeout.setText(res.getString(
                    "Time of Last of reselect timeouts: ") +
                    getEvtTime(hostSts[4].getTmReselectTimeout()));
            jlabStatHostLE_unrecovered_reselect_timeout.setText(res.getString(
                    "Time of Last of unrecovered reselect timeouts: ") +
                    getEvtTime(hostSts[4].getTmUnrecoverReselectTimeout()));
            jlabStatHostLE_ctlr_detect_parity_err.setText(res.getString(
                    "Time of Last controller detected parity errors: ") +
                    getEvtTime(hostSts[4].getTmCtrlDetectParityErr()));
            jlabStatHostLE_init_detect_err.setText(res.getString(
                    "Time of Last initiattor detected errors: ") +
                    getEvtTime(hostSts[4].getTmInitDetectErr()));
            hostSts[5] = hostSts[4];

            // Fourteen cache counters, each a diff of slot 0 against slot 1, with read and write
            // paired for: request, entire hit, partial hit, entire miss, sector, sector hit and
            // sector miss counts.
            cacheSts[0] = new CacheStatistic();
            GrmFrame.ctlr.getCacheStatistic(cacheSts[0]);
            jlabStatCache_read_req.setText(res.getString(
                    "Total cache read request count: ") +
                    cacheSts[0].diffReadRequestCount(cacheSts[1]));
            jlabStatCache_write_req.setText(res.getString(
                    "Total cache write request count: ") +
                    cacheSts[0].diffWriteRequestCount(cacheSts[1]));
            jlabStatCache_read_entire_hit.setText(res.getString(
                    "Entire cache hit count for reads: ") +
                    cacheSts[0].diffReadHitCount(cacheSts[1]));
            jlabStatCache_write_entire_hit.setText(res.getString(
                    "Entire cache hit count for writes: ") +
                    cacheSts[0].diffWriteHitCount(cacheSts[1]));
            jlabStatCache_read_partial_hit.setText(res.getString(
                    "Partial cache hit count for reads: ") +
                    cacheSts[0].diffReadPartialHit(cacheSts[1]));
            jlabStatCache_write_partial_hit.setText(res.getString(
                    "Partial cache hit count for writes: ") +
                    cacheSts[0].diffWritePartialHit(cacheSts[1]));
            jlabStatCache_read_entire_miss.setText(res.getString(
                    "Entire cache miss count for reads: ") +
                    cacheSts[0].diffReadEntireMiss(cacheSts[1]));
            jlabStatCache_write_entire_miss.setText(res.getString(
                    "Entire cache miss count for writes: ") +
                    cacheSts[0].diffWriteEntireMiss(cacheSts[1]));
            jlabStatCache_read_sec.setText(res.getString(
                    "Total cache read sector count: ") +
                    cacheSts[0].diffReadSec(cacheSts[1]));
            jlabStatCache_write_sec.setText(res.getString(
                    "Total cache wirte sector count: ") +
                    cacheSts[0].diffWriteSec(cacheSts[1]));
            jlabStatCache_read_sec_hit.setText(res.getString(
                    "Total cache hit sector count for reads: ") +
                    cacheSts[0].diffReadSecHit(cacheSts[1]));
            jlabStatCache_write_sec_hit.setText(res.getString(
                    "Total cache hit sector count for writes: ") +
                    cacheSts[0].diffWriteSecHit(cacheSts[1]));
            jlabStatCache_read_sec_miss.setText(res.getString(
                    "Total cache miss sector count for reads: ") +
                    cacheSts[0].diffReadSecMiss(cacheSts[1]));
            jlabStatCache_write_sec_miss.setText(res.getString(
                    "Total cache miss sector count for writes: ") +
                    cacheSts[0].diffWriteSecMiss(cacheSts[1]));
            // The cache baseline rolls forward only after all fourteen diffs, so they share one
            // interval.
            cacheSts[1] = cacheSts[0];
            break;

        // Single drive: every query passes logicalDrvId, scsiChlId, scsiId and 0, matching the
        // baselines from setContinue(true).
        case 1: // DS-Drive
            drvSts[0] = new DriveStatistic();
            GrmFrame.ctlr.getDriveReqSecCountStatistic(drvSts[0],
                    logicalDrvId, scsiChlId, scsiId, 0);
            jlabStatDrvRS_read_req.setText(res.getString(
                    "Number of read requests: ") +
                    drvSts[0].diffReqRead(drvSts[1]));
            jlabStatDrvRS_write_req.setText(res.getString(
                    "Number of write requests: ") +
                    drvSts[0].diffReqWrite(drvSts[1]));
            jlabStatDrvRS_read_sec.setText(res.getString(
                    "Number of sectors read: ") +
                    drvSts[0].diffSecRead(drvSts[1]));
            jlabStatDrvRS_write_sec.setText(res.getString(
                    "Number of sectors write: ") +
                    drvSts[0].diffSecWrite(drvSts[1]));
            // The request baseline rolls forward here, before the error group, which has its own
            // pair in slots 2 and 3.
            drvSts[1] = drvSts[0];

            // Drive error counters: twenty-seven diffs of slot 2 against slot 3.
            drvSts[2] = new DriveStatistic();
            GrmFrame.ctlr.getDriveErrorCountStatistic(drvSts[2],
                    logicalDrvId, scsiChlId, scsiId, 0);
            jlabStatDrvEC_err_recovery_scsi_reset.setText(res.getString(
                    "Number of Error-recovery SCSI Bus Resets issued: ") +
                    drvSts[2].diffErrorRecovery(drvSts[3]));
            jlabStatDrvEC_select_timout.setText(res.getString(
                    "Number of selecte-timeout: ") +
                    drvSts[2].diffSelectTimeOut(drvSts[3]));
            jlabStatDrvEC_negotiation_err.setText(res.getString(
                    "Number of SCSI negotiation errors: ") +
                    drvSts[2].diffScsiNegoErr(drvSts[3]));
            jlabStatDrvEC_disconnect.setText(res.getString(
                    "Number of unexpected disconnects: ") +
                    drvSts[2].diffDisconnect(drvSts[3]));
            jlabStatDrvEC_phase_err.setText(res.getString(
                    "Number of unexpected phase errors: ") +
                    drvSts[2].diffPhaseErr(drvSts[3]));
            jlabStatDrvEC_data_overrun_underrun.setText(res.getString(
                    "Number of data overruns / underruns: ") +
                    drvSts[2].diffDataOverUnder(drvSts[3]));
            jlabStatDrvEC_timeout.setText(res.getString(
                    "Number of timeouts: ") +
                    drvSts[2].diffTimeOut(drvSts[3]));
            jlabStatDrvEC_ctlr_parity_err.setText(res.getString(
                    "Number of controller detected parity errors: ") +
                    drvSts[2].diffCtrlParityErr(drvSts[3]));
            jlabStatDrvEC_target_parity_err.setText(res.getString(
                    "Number of target detected parity errors: ") +
                    drvSts[2].diffTarParityErr(drvSts[3]));
            jlabStatDrvEC_undefine_err.setText(res.getString(
                    "Number of undefined errors: ") +
                    drvSts[2].diffUndefineErr(drvSts[3]));
            jlabStatDrvEC_not_ready_err.setText(res.getString(
                    "Number of not ready errors: ") +
                    drvSts[2].diffNotReadyErr(drvSts[3]));
            jlabStatDrvEC_ecc_correct_err.setText(res.getString(
                    "Number of ECC-corrected errors: ") +
                    drvSts[2].diffEccCorectErr(drvSts[3]));
            jlabStatDrvEC_retry_recover_read_media_err.setText(res.getString(
                    "Number of retry-recovered read media errors: ") +
                    drvSts[2].diffRetryReadMediaErr(drvSts[3]));
            jlabStatDrvEC_unrecover_read_media_err.setText(res.getString(
                    "Number of unrecoverable read media errors: ") +
                    drvSts[2].diffUnrecoverReadMediaErr(drvSts[3]));
            jlabStatDrvEC_retry_recover_write_media_err.setText(res.getString(
                    "Number of retry-recovered write media errors: ") +
                    drvSts[2].diffRetryWriteMediaErr(drvSts[3]));
            jlabStatDrvEC_unrecover_write_media_err.setText(res.getString(
                    "Number of unrecoverable write write media errors: ") +
                    drvSts[2].diffUnrecoverWriteMediaErr(drvSts[3]));
            jlabStatDrvEC_retry_recover_read_hw_err.setText(res.getString(
                    "Number of retry-recovered read hardware errors: ") +
                    drvSts[2].diffRetryReadHWErr(drvSts[3]));
            jlabStatDrvEC_unrecover_read_hw_err.setText(res.getString(
                    "Number of unrecoverable read hardware errors: ") +
                    drvSts[2].diffUnrecoverReadHWErr(drvSts[3]));
            jlabStatDrvEC_retry_recover_write_hw_err.setText(res.getString(
                    "Number of retry-recovered write hardware errors: ") +
                    drvSts[2].diffRetryWriteHWErr(drvSts[3]));
            jlabStatDrvEC_unrecover_write_hw_err.setText(res.getString(
                    "Number of unrecoverable write hardware errors: ") +
                    drvSts[2].diffUnrecoverWriteHWErr(drvSts[3]));
            jlabStatDrvEC_reassign_sec_ok.setText(res.getString(
                    "Number of successful sector reassignments: ") +
                    drvSts[2].diffSecReassignOK(drvSts[3]));
            jlabStatDrvEC_reassign_sec_fail.setText(res.getString(
                    "Number of failed sector reassignments: ") +
                    drvSts[2].diffSecReassignFail(drvSts[3]));
            jlabStatDrvEC_target_powerup_reset.setText(res.getString(
                    "Number of target power-up/resets: ") +
                    drvSts[2].diffTarPowerupReset(drvSts[3]));
            jlabStatDrvEC_undefine_attention.setText(res.getString(
                    "Number of undefined Unit Attentions: ") +
                    drvSts[2].diffUndefineUnitAttention(drvSts[3]));
            jlabStatDrvEC_abort_cmd.setText(res.getString(
                    "Number of Aborted Commands: ") +
                    drvSts[2].diffAbortCmd(drvSts[3]));
            jlabStatDrvEC_unexpect_senses.setText(res.getString(
                    "Number of unexpected Senses: ") +
                    drvSts[2].diffUnexpectSenses(drvSts[3]));
            jlabStatDrvEC_undefine_senses.setText(res.getString(
                    "Number of undefined Senses: ") +
                    drvSts[2].diffUndefineSense(drvSts[3]));
            // The error pair rolls forward only after all twenty-seven diffs.
            drvSts[3] = drvSts[2];

            // Drive last-error times: fourteen tick counts converted by getEvtTime, each blank
            // when 0.
            drvSts[4] = new DriveStatistic();
            GrmFrame.ctlr.getDriveLastErrTimeStatistic(drvSts[4],
                    logicalDrvId, scsiChlId, scsiId, 0);
            jlabStatDrvLE_scsi_reset.setText(res.getString(
                    "Time of last SCSI Bus Reset per Channel: ") +
                    getEvtTime(drvSts[4].getTmScsiBusReset()));
            jlabStatDrvLE_scsi_err.setText(res.getString(
                    "Time of last last SCSI/Undefined error: ") +
                    getEvtTime(drvSts[4].getTmScsiUndefineErr()));
            jlabStatDrvLE_target_timeout.setText(res.getString(
                    "Time of last Target Timeout: ") +
                    getEvtTime(drvSts[4].getTmTarTimeOut()));
            jlabStatDrvLE_parity_err.setText(res.getString(
                    "Time of last parity error: ") +
                    getEvtTime(drvSts[4].getTmParityErr()));
            jlabStatDrvLE_not_ready.setText(res.getString(
                    "Time of last not ready: ") +
                    getEvtTime(drvSts[4].getTmNotReady()));
            jlabStatDrvLE_ecc_corrected_err.setText(res.getString(
                    "Time of last ECC-corrected error: ") +
                    getEvtTime(drvSts[4].getTmEccCorrectErr()));
            jlabStatDrvLE_retry_recover_read_err.setText(res.getString(
                    "Time of last retry-recovered read error: ") +
                    getEvtTime(drvSts[4].getTmRetryRecoverReadErr()));
            jlabStatDrvLE_unrecoverable_read_err.setText(res.getString(
                    "Time of last unrecoverable read error: ") +
                    getEvtTime(drvSts[4].getTmUnrecoverReadErr()));
            jlabStatDrvLE_retry_recover_write_err.setText(res.getString(
                    "Time of last retry-recovered write error: ") +
                    getEvtTime(drvSts[4].getTmRetryRecoverWriteErr()));
            jlabStatDrvLE_unrecoverable_write_err.setText(res.getString(
                    "Time of last unrecoverable write error: ") +
                    getEvtTime(drvSts[4].getTmUnrecoverWriteErr()));
            jlabStatDrvLE_sec_reassign_ok.setText(res.getString(
                    "Time of last successful sector reassignment: ") +
                    getEvtTime(drvSts[4].getTmReassignSecOK()));
            jlabStatDrvLE_sec_reassign_fail.setText(res.getString(
                    "Time of last failed sector reassignment: ") +
                    getEvtTime(drvSts[4].getTmReassignSecFail()));
            jlabStatDrvLE_target_powerup_reset.setText(res.getString(
                    "Time of last target power-up/reset: ") +
                    getEvtTime(drvSts[4].getTmTarPowerupReset()));
            jlabStatDrvLE_misc_sense.setText(res.getString(
                    "Time of last miscellaneous/unexpected sense: ") +
                    getEvtTime(drvSts[4].getTmMiscUnexpectSense()));
            drvSts[5] = drvSts[4];
            break;

        // Logical drive: the same three groups and labels as case 1, but each query takes only
        // logicalDrvId.
        case 2: // LD-Drive
            drvSts[0] = new DriveStatistic();
            GrmFrame.ctlr.getDriveReqSecCountStatistic(drvSts[0],
                    logicalDrvId);
            jlabStatDrvRS_read_req.setText(res.getString(
                    "Number of read requests: ") +
                    drvSts[0].diffReqRead(drvSts[1]));
            jlabStatDrvRS_write_req.setText(res.getString(
                    "Number of write requests: ") +
                    drvSts[0].diffReqWrite(drvSts[1]));
            jlabStatDrvRS_read_sec.setText(res.getString(
                    "Number of sectors read: ") +
                    drvSts[0].diffSecRead(drvSts[1]));
            jlabStatDrvRS_write_sec.setText(res.getString(
                    "Number of sectors write: ") +
                    drvSts[0].diffSecWrite(drvSts[1]));
            // The request baseline rolls forward before the error group reads its own pair.
            drvSts[1] = drvSts[0];

            // The error pair mirrors case 1, using the logical-drive overload.
            drvSts[2] = new DriveStatistic();
            GrmFrame.ctlr.getDriveErrorCountStatistic(drvSts[2], logicalDrvId);
            jlabStatDrvEC_err_recovery_scsi_reset.setText(res.getString(
                    "Number of Error-recovery SCSI Bus Resets issued: ") +
                    drvSts[2].diffErrorRecovery(drvSts[3]));
            jlabStatDrvEC_select_timout.setText(res.getString(
                    "Number of selecte-timeout: ") +
                    drvSts[2].diffSelectTimeOut(drvSts[3]));
            jlabStatDrvEC_negotiation_err.setText(res.getString(
                    "Number of SCSI negotiation errors: ") +
                    drvSts[2].diffScsiNegoErr(drvSts[3]));
            jlabStatDrvEC_disconnect.setText(res.getString(
                    "Number of unexpected disconnects: ") +
                    drvSts[2].diffDisconnect(drvSts[3]));
            jlabStatDrvEC_phase_err.setText(res.getString(
                    "Number of unexpected phase errors: ") +
                    drvSts[2].diffPhaseErr(drvSts[3]));
            jlabStatDrvEC_data_overrun_underrun.setText(res.getString(
                    "Number of data overruns / underruns: ") +
                    drvSts[2].diffDataOverUnder(drvSts[3]));
            jlabStatDrvEC_timeout.setText(res.getString(
                    "Number of timeouts: ") +
                    drvSts[2].diffTimeOut(drvSts[3]));
            jlabStatDrvEC_ctlr_parity_err.setText(res.getString(
                    "Number of controller detected parity errors: ") +
                    drvSts[2].diffCtrlParityErr(drvSts[3]));
            jlabStatDrvEC_target_parity_err.setText(res.getString(
                    "Number of target detected parity errors: ") +
                    drvSts[2].diffTarParityErr(drvSts[3]));
            jlabStatDrvEC_undefine_err.setText(res.getString(
                    "Number of undefined errors: ") +
                    drvSts[2].diffUndefineErr(drvSts[3]));
            jlabStatDrvEC_not_ready_err.setText(res.getString(
                    "Number of not ready errors: ") +
                    drvSts[2].diffNotReadyErr(drvSts[3]));
            jlabStatDrvEC_ecc_correct_err.setText(res.getString(
                    "Number of ECC-corrected errors: ") +
                    drvSts[2].diffEccCorectErr(drvSts[3]));
            jlabStatDrvEC_retry_recover_read_media_err.setText(res.getString(
                    "Number of retry-recovered read media errors: ") +
                    drvSts[2].diffRetryReadMediaErr(drvSts[3]));
            jlabStatDrvEC_unrecover_read_media_err.setText(res.getString(
                    "Number of unrecoverable read media errors: ") +
                    drvSts[2].diffUnrecoverReadMediaErr(drvSts[3]));
            jlabStatDrvEC_retry_recover_write_media_err.setText(res.getString(
                    "Number of retry-recovered write media errors: ") +
                    drvSts[2].diffRetryWriteMediaErr(drvSts[3]));
            jlabStatDrvEC_unrecover_write_media_err.setText(res.getString(
                    "Number of unrecoverable write write media errors: ") +
                    drvSts[2].diffUnrecoverWriteMediaErr(drvSts[3]));
            jlabStatDrvEC_retry_recover_read_hw_err.setText(res.getString(
                    "Number of retry-recovered read hardware errors: ") +
                    drvSts[2].diffRetryReadHWErr(drvSts[3]));
            jlabStatDrvEC_unrecover_read_hw_err.setText(res.getString(
                    "Number of unrecoverable read hardware errors: ") +
                    drvSts[2].diffUnrecoverReadHWErr(drvSts[3]));
            jlabStatDrvEC_retry_recover_write_hw_err.setText(res.getString(
                    "Number of retry-recovered write hardware errors: ") +
                    drvSts[2].diffRetryWriteHWErr(drvSts[3]));
            jlabStatDrvEC_unrecover_write_hw_err.setText(res.getString(
                    "Number of unrecoverable write hardware errors: ") +
                    drvSts[2].diffUnrecoverWriteHWErr(drvSts[3]));
            jlabStatDrvEC_reassign_sec_ok.setText(res.getString(
                    "Number of successful sector reassignments: ") +
                    drvSts[2].diffSecReassignOK(drvSts[3]));
            jlabStatDrvEC_reassign_sec_fail.setText(res.getString(
                    "Number of failed sector reassignments: ") +
                    drvSts[2].diffSecReassignFail(drvSts[3]));
            jlabStatDrvEC_target_powerup_reset.setText(res.getString(
                    "Number of target power-up/resets: ") +
                    drvSts[2].diffTarPowerupReset(drvSts[3]));
            jlabStatDrvEC_undefine_attention.setText(res.getString(
                    "Number of undefined Unit Attentions: ") +
                    drvSts[2].diffUndefineUnitAttention(drvSts[3]));
            jlabStatDrvEC_abort_cmd.setText(res.getString(
                    "Number of Aborted Commands: ") +
                    drvSts[2].diffAbortCmd(drvSts[3]));
            jlabStatDrvEC_unexpect_senses.setText(res.getString(
                    "Number of unexpected Senses: ") +
                    drvSts[2].diffUnexpectSenses(drvSts[3]));
            jlabStatDrvEC_undefine_senses.setText(res.getString(
                    "Number of undefined Senses: ") +
                    drvSts[2].diffUndefineSense(drvSts[3]));
            drvSts[3] = drvSts[2];

            // Last-error times for the logical drive, formatted as in case 1.
            drvSts[4] = new DriveStatistic();
            GrmFrame.ctlr.getDriveLastErrTimeStatistic(drvSts[4],
                    logicalDrvId);
            jlabStatDrvLE_scsi_reset.setText(res.getString(
                    "Time of last SCSI Bus Reset per Channel: ") +
                    getEvtTime(drvSts[4].getTmScsiBusReset()));
            jlabStatDrvLE_scsi_err.setText(res.getString(
                    "Time of last last SCSI/Undefined error: ") +
                    getEvtTime(drvSts[4].getTmScsiUndefineErr()));
            jlabStatDrvLE_target_timeout.setText(res.getString(
                    "Time of last Target Timeout: ") +
                    getEvtTime(drvSts[4].getTmTarTimeOut()));
            jlabStatDrvLE_parity_err.setText(res.getString(
                    "Time of last parity error: ") +
                    getEvtTime(drvSts[4].getTmParityErr()));
            jlabStatDrvLE_not_ready.setText(res.getString(
                    "Time of last not ready: ") +
                    getEvtTime(drvSts[4].getTmNotReady()));
            jlabStatDrvLE_ecc_corrected_err.setText(res.getString(
                    "Time of last ECC-corrected error: ") +
                    getEvtTime(drvSts[4].getTmEccCorrectErr()));
            jlabStatDrvLE_retry_recover_read_err.setText(res.getString(
                    "Time of last retry-recovered read error: ") +
                    getEvtTime(drvSts[4].getTmRetryRecoverReadErr()));
            jlabStatDrvLE_unrecoverable_read_err.setText(res.getString(
                    "Time of last unrecoverable read error: ") +
                    getEvtTime(drvSts[4].getTmUnrecoverReadErr()));
            jlabStatDrvLE_retry_recover_write_err.setText(res.getString(
                    "Time of last retry-recovered write error: ") +
                    getEvtTime(drvSts[4].getTmRetryRecoverWriteErr()));
            jlabStatDrvLE_unrecoverable_write_err.setText(res.getString(
                    "Time of last unrecoverable write error: ") +
                    getEvtTime(drvSts[4].getTmUnrecoverWriteErr()));
            jlabStatDrvLE_sec_reassign_ok.setText(res.getString(
                    "Time of last successful sector reassignment: ") +
                    getEvtTime(drvSts[4].getTmReassignSecOK()));
            jlabStatDrvLE_sec_reassign_fail.setText(res.getString(
                    "Time of last failed sector reassignment: ") +
                    getEvtTime(drvSts[4].getTmReassignSecFail()));
            jlabStatDrvLE_target_powerup_reset.setText(res.getString(
                    "Time of last target power-up/reset: ") +
                    getEvtTime(drvSts[4].getTmTarPowerupReset()));
            jlabStatDrvLE_misc_sense.setText(res.getString(
                    "Time of last miscellaneous/unexpected sense: ") +
                    getEvtTime(drvSts[4].getTmMiscUnexpectSense()));
            drvSts[5] = drvSts[4];
            break;
          // Channel page: seven error counters diffed against slot 1, then seven last-error times
          // read into slot 2.
          case 3:
              // The channel id stored by setCSChannel selects which channel both queries read.
              chlSts[0] = new IOChannelStatistic();
              GrmFrame.ctlr.
                  getFibreChannelErrorCountStatistic(chlSts[0], chlId);
              jlabStatChlEC_lip_reset.setText(res.getString(
                      "Total number of LIP Resets: ") +
                      chlSts[0].diffFbLipReset(chlSts[1]));
              jlabStatChlEC_link_fail.setText(res.getString(
                      "Total number of instance of Link Failures: ") +
                      chlSts[0].diffFbLinkFail(chlSts[1]));
              jlabStatChlEC_loss_sync.setText(res.getString(
                      "Total number of instances of Loss of Sync: ") +
                      chlSts[0].diffFbLossSync(chlSts[1]));
              jlabStatChlEC_loss_signal.setText(
                      res.getString(
                              "Total number of instances of Loss of Signal: ") +
                              chlSts[0].diffFbLossSignal(chlSts[1]));
              jlabStatChlEC_primitive_seq_pro_err.setText(
                     res.getString(
                      "Total number of instance of Primitive Sequence Protocal Errors: ")
                      +chlSts[0].diffFbPriSeqProtocalErr(chlSts[1]));
              jlabStatChlEC_invalid_trans_words.setText(
                      res.getString(
                      "Total number of instance of Invalid Transmission Words: ") +
                      chlSts[0].diffFbInvalidTransWord(chlSts[1]));
              jlabStatChlEC_invalid_crc.setText(res.getString(
                      "Total number of instance of Invalid CRC: ") +
                      chlSts[0].diffFbInvalidCrc(chlSts[1]));
              // The error-count baseline rolls forward only after all seven diffs.
              chlSts[1] = chlSts[0];

              // Last-error times come from a separate query into slot 2 and are shown as absolute
              // dates, so no diff is involved.
              chlSts[2] = new IOChannelStatistic();
              GrmFrame.ctlr.getFibreChannelLastErrTimeStatistic(chlSts[2],chlId);
              jlabStatChlLE_lip_reset.setText(res.getString(
                      "Time of last LIP Reset: ") +
                      getEvtTime(chlSts[2].getFbTmLipReset()));

              jlabStatChlLE_link_fail.setText(res.getString(
                      "Time of last instance of Link Failure: ") +
                      getEvtTime(chlSts[2].getFbTmLinkFail()));
              jlabStatChlLE_loss_sync.setText(res.getString(
                      "Time of last instance of Loss of Sync: ") +
                      getEvtTime(chlSts[2].getFbTmLossSync()));
              jlabStatChlLE_loss_signal.setText(res.getString(
                      "Time of last instance of Loss of Signal: ") +
                      getEvtTime(chlSts[2].getFbTmLossSignal()));
              jlabStatChlLE_primitive_seq_pro_err.setText(res.getString(
                      "Time of last instance of Primitive Sequence: ") +
                      getEvtTime(chlSts[2].getFbTmPriSeqProtocalErr()));
              jlabStatChlLE_invalid_trans_word.setText(res.getString(
                      "Time of last instance of Invalid Transmission Word: ") +
                      getEvtTime(chlSts[2].getFbTmInvalidTransWord()));
              jlabStatChlLE_invalid_crc.setText(res.getString(
                      "Time of last instance of Invalid CRC: ") +
                      getEvtTime(chlSts[2].getFbTmInvalidCrc()));
              chlSts[1] = chlSts[0];
              break;
        }
    }

    /**
     * Prepares page 0, which covers the controller, its host interface and its cache. It stores
     * the pane and thirty-eight labels: six controller, four host request and sector, seven host
     * error count, seven host last-error and fourteen cache. It stores no ids, since the page 0
     * queries take only a snapshot object.
     */
    public void setRVCtlr(JTabbedPane rvCtlrTabbed,
                          JLabel jlabStatCtlrEC_reset,
                          JLabel jlabStatCtlrEC_version,
                          JLabel jlabStatCtlrEC_mem_err,
                          JLabel jlabStatCtlrLT_reset,
                          JLabel jlabStatCtlrLT_download,
                          JLabel jlabStatCtlrLT_mem_err,
                          JLabel jlabStatHostRS_read_req,
                          JLabel jlabStatHostRS_write_req,
                          JLabel jlabStatHostRS_read_sec,
                          JLabel jlabStatHostRS_write_sec,
                          JLabel jlabStatHostEC_scsi_bus_reset,
                          JLabel jlabStatHostEC_scsi_bus_device_reset,
                          JLabel jlabStatHostEC_scsi_abort,
                          JLabel jlabStatHostEC_reselect_timeout,
                          JLabel jlabStatHostEC_unrecovered_reselect_timeout,
                          JLabel jlabStatHostEC_ctlr_detect_parity_err,
                          JLabel jlabStatHostEC_init_detect_err,
                          JLabel jlabStatHostLE_scsi_bus_reset,
                          JLabel jlabStatHostLE_scsi_bus_device_reset,
                          JLabel jlabStatHostLE_scsi_abort,
                          JLabel jlabStatHostLE_reselect_timeout,
                          JLabel jlabStatHostLE_unrecovered_reselect_timeout,
                          JLabel jlabStatHostLE_ctlr_detect_parity_err,
                          JLabel jlabStatHostLE_init_detect_err,
                          JLabel jlabStatCache_read_req,
                          JLabel jlabStatCache_write_req,
                          JLabel jlabStatCache_read_entire_hit,
                          JLabel jlabStatCache_write_entire_hit,
                          JLabel jlabStatCache_read_partial_hit,
                          JLabel jlabStatCache_write_partial_hit,
                          JLabel jlabStatCache_read_entire_miss,
                          JLabel jlabStatCache_write_entire_miss,
                          JLabel jlabStatCache_read_sec,
                          JLabel jlabStatCache_write_sec,
                          JLabel jlabStatCache_read_sec_hit,
                          JLabel jlabStatCache_write_sec_hit,
                          JLabel jlabStatCache_read_sec_miss,
                          JLabel jlabStatCache_write_sec_miss) {
        // Page 0 is also showPage's default, but the pane and labels stay null until this setter
        // runs.
        this.showPage = 0;
        this.rvCtlrTabbed = rvCtlrTabbed;
        this.jlabStatCtlrEC_reset = jlabStatCtlrEC_reset;
        this.jlabStatCtlrEC_version = jlabStatCtlrEC_version;
        this.jlabStatCtlrEC_mem_err = jlabStatCtlrEC_mem_err;
        this.jlabStatCtlrLT_reset = jlabStatCtlrLT_reset;
        this.jlabStatCtlrLT_download = jlabStatCtlrLT_download;
        this.jlabStatCtlrLT_mem_err = jlabStatCtlrLT_mem_err;
        this.jlabStatHostRS_read_req = jlabStatHostRS_read_req;
        this.jlabStatHostRS_write_req = jlabStatHostRS_write_req;
        this.jlabStatHostRS_read_sec = jlabStatHostRS_read_sec;
        this.jlabStatHostRS_write_sec = jlabStatHostRS_write_sec;
        this.jlabStatHostEC_scsi_bus_reset = jlabStatHostEC_scsi_bus_reset;
        this.jlabStatHostEC_scsi_bus_device_reset =
                jlabStatHostEC_scsi_bus_device_reset;
        this.jlabStatHostEC_scsi_abort = jlabStatHostEC_scsi_abort;
        this.jlabStatHostEC_reselect_timeout = jlabStatHostEC_reselect_timeout;
        this.jlabStatHostEC_unrecovered_reselect_timeout =
                jlabStatHostEC_unrecovered_reselect_timeout;
        this.jlabStatHostEC_ctlr_detect_parity_err =
                jlabStatHostEC_ctlr_detect_parity_err;
        this.jlabStatHostEC_init_detect_err = jlabStatHostEC_init_detect_err;
        this.jlabStatHostLE_scsi_bus_reset = jlabStatHostLE_scsi_bus_reset;
        this.jlabStatHostLE_scsi_bus_device_reset =
                jlabStatHostLE_scsi_bus_device_reset;
        this.jlabStatHostLE_scsi_abort = jlabStatHostLE_scsi_abort;
        this.jlabStatHostLE_reselect_timeout = jlabStatHostLE_reselect_timeout;
        this.jlabStatHostLE_unrecovered_reselect_timeout =
                jlabStatHostLE_unrecovered_reselect_timeout;
        this.jlabStatHostLE_ctlr_detect_parity_err =
                jlabStatHostLE_ctlr_detect_parity_err;
        this.jlabStatHostLE_init_detect_err = jlabStatHostLE_init_detect_err;
        this.jlabStatCache_read_req = jlabStatCache_read_req;
        this.jlabStatCache_write_req = jlabStatCache_write_req;
        this.jlabStatCache_read_entire_hit = jlabStatCache_read_entire_hit;
        this.jlabStatCache_write_entire_hit = jlabStatCache_write_entire_hit;
        this.jlabStatCache_read_partial_hit = jlabStatCache_read_partial_hit;
        this.jlabStatCache_write_partial_hit = jlabStatCache_write_partial_hit;
        this.jlabStatCache_read_entire_miss = jlabStatCache_read_entire_miss;
        this.jlabStatCache_write_entire_miss = jlabStatCache_write_entire_miss;
        this.jlabStatCache_read_sec = jlabStatCache_read_sec;
        this.jlabStatCache_write_sec = jlabStatCache_write_sec;
        this.jlabStatCache_read_sec_hit = jlabStatCache_read_sec_hit;
        this.jlabStatCache_write_sec_hit = jlabStatCache_write_sec_hit;
        this.jlabStatCache_read_sec_miss = jlabStatCache_read_sec_miss;
        this.jlabStatCache_write_sec_miss = jlabStatCache_write_sec_miss;
    }
}

package com.zaldatix.mobile.ZaldatixBank.tools;

import com.ob.ws.dom.ContributionCalculator;
import com.zaldatix.mobile.ZaldatixBank.enums.EmployerContributionType;
import com.zaldatix.mobile.ZaldatixBank.enums.PayrollContributionFrequencyType;

import org.threeten.bp.LocalDate;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Works out, from the calculator form, what payroll and employer contributions are still to come
 * this year and how much room that leaves under the contribution limit. The paychecks still to
 * come are the pay dates after the last paid date, up to December 31 of that date's year, at the
 * payroll frequency.
 */
public class ContributionsCalculatorHelper {

    private final ContributionCalculator calculator;

    public ContributionsCalculatorHelper(ContributionCalculator calculator) {
        this.calculator = calculator;
    }

    /**
     * Contribution per paycheck times the paychecks still to come; for example 100.00 every two
     * weeks after a last pay date of December 1 gives 200.00 (December 15 and 29).
     */
    public BigDecimal calculatePayrollContributionRemaining() {
        return perPaycheck(calculator.getContributionPerPaycheck());
    }

    /**
     * For an EQUAL employer contribution, the employer amount per paycheck times the paychecks
     * still to come; ONE_TIME and NONE add nothing more this year.
     */
    public BigDecimal calculateEmployerContributionRemaining() {
        if (EmployerContributionType.EQUAL.name().equalsIgnoreCase(calculator.getEmployerContributionType())) {
            return perPaycheck(calculator.getEmployerContribution());
        }
        // Scale 2 like the per-paycheck results, so zero shows as "0.00".
        return BigDecimal.ZERO.setScale(2);
    }

    /**
     * The contribution remaining under this year's limit less the payroll and employer
     * contributions still to come and the wellness incentive; negative when those go over the
     * limit. Null when the remaining contribution is not known.
     */
    public BigDecimal calculateContributionAvailableAmount() {
        // Only a missing remaining amount gives null; missing payroll, employer or wellness values
        // count as zero.
        if (calculator.getContributionRemaining() == null) {
            return null;
        }
        // For example remaining 3000.00, payroll still to come 200.00, EQUAL employer 100.00 and
        // wellness 250.00 give 2450.00.
        return calculator.getContributionRemaining()
                .subtract(calculatePayrollContributionRemaining())
                .subtract(calculateEmployerContributionRemaining())
                .subtract(orZero(calculator.getWellnessIncentive()))
                .setScale(2, RoundingMode.HALF_UP);
    }

    private BigDecimal perPaycheck(BigDecimal amount) {
        return orZero(amount)
                .multiply(BigDecimal.valueOf(countRemainingPaychecks()))
                .setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal orZero(BigDecimal amount) {
        return amount != null ? amount : BigDecimal.ZERO;
    }

    /**
     * Pay dates after the last paid date (today when none is set) up to the end of its year.
     */
    private int countRemainingPaychecks() {
        PayrollContributionFrequencyType frequency =
                PayrollContributionFrequencyType.getFrequencyType(calculator.getFrequencyType());
        String lastPaid = calculator.getLastPaidDate();
        // The ISO date may carry a time after the first ten characters.
        LocalDate lastPaidDate = lastPaid != null ? LocalDate.parse(lastPaid.substring(0, 10)) : LocalDate.now();
        // The year end is of the last paid date's year, not of today, so a last paid date in an
        // earlier year counts the paychecks left in that year.
        LocalDate yearEnd = LocalDate.of(lastPaidDate.getYear(), 12, 31);

        int count = 0;
        // The last paid date itself is never counted; weekly from December 31 gives 0.
        for (LocalDate payDate = nextPayDate(lastPaidDate, frequency); !payDate.isAfter(yearEnd);
             payDate = nextPayDate(payDate, frequency)) {
            count++;
        }
        return count;
    }

    private static LocalDate nextPayDate(LocalDate date, PayrollContributionFrequencyType frequency) {
        switch (frequency) {
            case WEEKLY:
                return date.plusWeeks(1);
            case TWO_WEEKS:
                return date.plusWeeks(2);
            case FOUR_WEEKS:
                return date.plusWeeks(4);
            case TWICE_A_MONTH:
                // Paid on the 15th and on the last day of each month.
                if (date.getDayOfMonth() < 15) {
                    return date.withDayOfMonth(15);
                }
                if (date.getDayOfMonth() < date.lengthOfMonth()) {
                    return date.withDayOfMonth(date.lengthOfMonth());
                }
                return date.plusMonths(1).withDayOfMonth(15);
            case MONTHLY:
                // plusMonths clamps to the month's last day: January 31 gives February 28, and the
                // 28th is kept from then on.
                return date.plusMonths(1);
            case TWO_MONTHS:
                return date.plusMonths(2);
            case SIX_MONTHS:
                return date.plusMonths(6);
            default:
                // Any other frequency is yearly, and a year after any date is past that year's
                // December 31, so it always counts 0 paychecks.
                return date.plusYears(1);
        }
    }
}

/*
 * Supplies the question and answer lists shown as frequently asked questions for each benefit
 * account type, and picks the right pair for a given product. Each category keeps one shared
 * question list and one shared answer list in the companion object. Its loader, written either as
 * a function or as a property getter, clears that list, refills it with fixed strings and returns
 * the same list. buildFaqsByProduct reads the product's type string, calls the matching question
 * and answer loaders, and copies their contents into new lists; when nothing matched it copies the
 * fallback pair instead. The result is a map holding the two lists under questionsKey and
 * answersKey, where the question at each index is answered by the answer at the same index.
 */
package com.zaldatix.mobile.ZaldatixBank.support.models

import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.enums.ProductType
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct

/**
 * Has no instance state of its own; everything lives in the companion object, so callers reach
 * buildFaqsByProduct and the loaders through the class name without creating an instance.
 */
class Faqs_Data {
    /**
     * Its constants are used only for their names, never as values: buildFaqsByProduct turns each
     * into a string with toString and checks whether an HRA plan's display name, with spaces
     * turned into underscores, contains it. Renaming a constant changes which plans get the
     * alternate HRA set.
     */
    enum class FaqProductType {

        /**
         * Matching ignores case, so a display name such as "HRA Perpetual Active", once turned
         * into "HRA_Perpetual_Active", contains hra_perpetual_active. Any change to the
         * underscores or spelling here breaks that match for every plan named that way.
         */
        hra_perpetual_active, hra_2023_annual, hra_perpetual_dormant, hra_transition_credit
    }

    /**
     * Each category list is a single shared instance. Loaders change these lists in place, so any
     * list a loader returned earlier is emptied and refilled by the next call to that same loader.
     */
    companion object {

        /**
         * Key under which buildFaqsByProduct stores the question list in its map; code reading the
         * map should use this constant and answersKey rather than retyping the strings.
         */
        val questionsKey: String = "FAQ_QUESTIONS"
        /**
         * Key for the answer list in the same map; its list has the same length and order as the
         * list under questionsKey.
         */
        val answersKey: String = "FAQ_ANSWERS"

        /**
         * Every category has a question list and an answer list that must hold the same number of
         * entries in the same order, because the question at index i is answered by the answer at
         * index i. Adding a question without its answer shifts every later pairing.
         */
        val hsaQuestions = ArrayList<String>()
        val hsaAnswers = ArrayList<String>()
        val hiaQuestions = ArrayList<String>()
        val hiaAnswers = ArrayList<String>()
        /**
         * Health FSA lists, filled by loadHealthFsaQuestions and loadHealthFsaAnswers; used for
         * both the FSA and FSA_LP product types.
         */
        val healthFsaQuestions = ArrayList<String>()
        val healthFsaAnswers = ArrayList<String>()
        /**
         * Dependent care FSA lists; the question loader is a function while the answer loader is a
         * property getter, so they are called in different ways.
         */
        val dcFsaQuestions = ArrayList<String>()
        val dcFsaAnswers = ArrayList<String>()
        val hraQuestions = ArrayList<String>()
        val hraAnswers = ArrayList<String>()
        /**
         * MSA lists hold the largest set in this file, twenty-three pairs; RMSA has its own
         * separate lists below.
         */
        val msaQuestions = ArrayList<String>()
        val msaAnswers = ArrayList<String>()
        val rmsaQuestions = ArrayList<String>()
        val rmsaAnswers = ArrayList<String>()
        /**
         * One question and one answer each; filled by the loadWctQuestions and loadWctAnswers
         * getters.
         */
        val wctQuestions = ArrayList<String>()
        val wctAnswers = ArrayList<String>()
        /**
         * Financial planning and fitness lists are chosen by a substring of the product type
         * rather than by an exact type name.
         */
        val financialPlanningQuestions = ArrayList<String>()
        val financialPlanningAnswers = ArrayList<String>()
        val fitnessQuestions = ArrayList<String>()
        val fitnessAnswers = ArrayList<String>()
        /**
         * Alternate HRA set, filled by loadHraActiveQuestions and the loadHraActiveAnswers getter;
         * buildFaqsByProduct uses it for HRA plans whose display name matches a FaqProductType
         * constant.
         */
        val hraActiveQuestions = ArrayList<String>()
        val hraActiveAnswers = ArrayList<String>()

        // Used when no product-specific FAQs were loaded
        val fallbackQuestions = ArrayList<String>()
        /**
         * Nothing in this file adds to this pair; buildFaqsByProduct copies whatever the two lists
         * hold at the moment of the call, so the returned lists are empty if nothing filled them
         * before.
         */
        val fallbackAnswers = ArrayList<String>()

        /**
         * Clears first so repeated calls do not pile up duplicates; it adds five questions, paired
         * in order with the five answers from loadHraActiveAnswers.
         */
        fun loadHraActiveQuestions(): ArrayList<String> {
            hraActiveQuestions.clear()
            hraActiveQuestions.add("What are the benefits of an HRA?")
            hraActiveQuestions.add("How does an HRA work?")
            hraActiveQuestions.add("How much will be contributed to my HRA?")
            hraActiveQuestions.add("Can I use an HRA if I have health insurance?")
            hraActiveQuestions.add("How will I be able to access my HRA funds?")

            // Returns the shared list itself, not a copy; buildFaqsByProduct copies its contents
            // with addAll, so the map it returns does not change when this loader runs again.
            return hraActiveQuestions
        }

        /**
         * Written as a property with a getter rather than a function, yet it behaves like the
         * loader functions: every read clears and refills the list. That is why buildFaqsByProduct
         * reads it without parentheses.
         */
        val loadHraActiveAnswers: ArrayList<String>
            get() {
                hraActiveAnswers.clear()
                // These answers are HTML fragments built from concatenated lines with newline
                // characters and indentation. The paragraph tags with the card-text class are part
                // of the string itself, so whatever displays them has to interpret HTML or the
                // tags show as text.
                hraActiveAnswers.add(" <p class='card-text'>\n" +
                        "    The HRA is a great way to stretch your health care budget. With an HRA, the funds in your account come from Globex. These funds are not considered taxable.\n" +
                        "    <br>\n" +
                        "    Note that the HRA is a “notional” account that’s tracked for record-keeping purposes only. There are no actual funds held in your name, and the account is not portable. When the time comes to pay benefits on your behalf, the money comes out of the Plan Trust or Globex’s operating funds.\n" +
                        "  </p>")
                // Second answer, paired with the question on how the account works; it nests a
                // bulleted list inside the paragraph, with a bold lead-in on each item.
                hraActiveAnswers.add(" <p class='card-text'>\n" +
                        "    HRAs are easy to use for your health care costs.\n" +
                        "    <ul>\n" +
                        "      <li>\n" +
                        "        <b>Funding your account.</b> Globex will allocate funds to your HRA (if eligible).\n" +
                        "      </li>\n" +
                        "      <li>\n" +
                        "        <b>Spending your funds.</b> When you have an eligible health care expense, pay for them with your HRA payment card. Or pay with personal funds and request reimbursement from your HRA. Remember to always keep your receipts.\n" +
                        "      </li>\n" +
                        "      <li>\n" +
                        "        <b>Account information.</b> Sign into your account regularly to check your account balance, view transactions and access health education tools.\n" +
                        "      </li>\n" +
                        "    </ul>\n" +
                        "  </p>")
                // Paired with the question on the contribution amount; it repeats the
                // notional-account note from the first answer word for word, so a change to that
                // note has to be made in both strings.
                hraActiveAnswers.add(" <p class='card-text'>\n" +
                        "    The amount of the contribution to your HRA is determined each plan year in Globex’s sole discretion as sponsor of the Plan. Please see your plan documents or review the Globex subsidy document for more information.\n" +
                        "    <br>\n" +
                        "    Note the HRA is a “notional” account that’s tracked for record-keeping purposes only. There are no actual funds held in your name, and the account is not portable. When the time comes to pay benefits on your behalf, the money comes out of the Plan Trust or Globex’s operating funds.\n" +
                        "  </p>")
                // Unlike the first three answers, the last two are single-line fragments that keep
                // leading spaces and end in a newline.
                hraActiveAnswers.add("  <p class='card-text'>Yes. The HRA is designed to cover expenses not paid by your health plan and can be used to reimburse a portion of your out-of-pocket medical expenses, such as deductibles, coinsurance and/or copays for you and your eligible family members. Eligible expenses are defined by IRS Code Section 213(d).</p>\n")
                hraActiveAnswers.add("  <p class='card-text'>Your HRA is accessible through an HRA payment card, which is a convenient way to access account funds. You can also pay for eligible expenses with personal funds and request reimbursement from your HRA.</p>\n")

                return hraActiveAnswers
            }

        /**
         * Ten answers for the general HRA set, matched in order to the ten questions in
         * loadHraQuestions; used for HRA and HRA_LP products whose display name contains none of
         * the FaqProductType names.
         */
        val loadHraAnswers: ArrayList<String>
            get() {
                hraAnswers.clear()
                // Mixes unordered-list fragments with plain sentences: entries four, five, eight,
                // nine and ten carry no tags at all, so the display has to handle both forms.
                hraAnswers.add(" <ul> <li> A Health Reimbursement Account (HRA,) or health reimbursement arrangement, is a health care account that employers fund for covered workers or retired persons. The IRS does not tax this money and allows any money left in these accounts at the end of the year to roll over to be used the next year. </li> <li> An HRA is typically offered in conjunction with a high deductible health plan (HDHP). Because an HRA qualifies as a medical plan under IRS Section 105, participants do not have to pay taxes on the contributions. Unlike FSAs, HRAs are not governed by IRS Section 125 \"Use It or Lose It\" provisions. This means that any unused balances in an HRA at year-end can be carried forward and used for reimbursements in the future, allowing account balances to accumulate over time. The manner in which funds may carry over from year to year in an HRA is determined by your plan design and the provisions included in your Summary Plan Description. </li> <li> Employees enrolled in an HRA can use the funds to be reimbursed for medical expenses that are not covered by insurance. Plan participants also do not have to pay taxes on the benefit. </li></ul>")
                hraAnswers.add(" <ul> <li> Each employer determines who is eligible to participate in the company's Health Reimbursement Account plan. Your employer's eligibility requirements are outlined in the Summary Plan Description. </li> <li> Employees enroll in the HRA during the company's annual open enrollment period. Because enrollment in the HRA automatically stops at the end of the Plan Year, participants must re-enroll every year during the employer's annual open enrollment period to continue participating for the coming year. </li></ul>")
                hraAnswers.add(" <ul> <li> An HRA is funded solely by employer contributions. Unlike a health savings account, you cannot contribute your own funds to an HRA. </li> <li> Your employer credits or deposits funds to your HRA according to the schedule outlined in the Summary Plan Description. The frequency and amount of credits or deposits varies from employer to employer. If a VEBA or Section 115 trust is established in connection with an HRA program, contributions are deposited in a trust fund where they are held until the employee becomes eligible to request funds for reimbursement. </li></ul>")
                // Plain text answer to the question on adding one's own contributions, the fourth
                // entry in both lists.
                hraAnswers.add("No. Unlike a health savings account (HSA), you cannot contribute your own funds to your HRA. Your employer sponsors the plan and is responsible for crediting or depositing funds to participant accounts according to the schedule outlined in the Summary Plan Description.")
                hraAnswers.add("The portability of an HRA is determined by your plan design and the provisions included in your Summary Plan Description. An HRA is owned by the employer and, in most cases, funds will not move with an employee if he or she leaves the organization. However, if an HRA is funded in a VEBA or Section 115 Trust, it is called a Funded HRA and it is possible that it may remain as a benefit after the employee leaves the company or retires. Again, this depends upon your plan’s design.")
                hraAnswers.add(" <ul> <li> HRA contributions may or may not be invested as determined by the plan design and provisions outlined in your Summary Plan Description (SPD). Because investment provisions vary from employer to employer, be sure to check your SPD. </li> <li> If your HRA plan is funded and specifies that contributions must be deposited into a trust, you will be able to track investment performance online and via annual statements. Investment results may be posted in the form of interest earnings, or investment gains/losses, depending on the investment portfolio selected by the investment manager. If your HRA plan does not utilize a trust, interest or investment earnings likely will not be posted to your account. </li></ul>")
                hraAnswers.add(" <ul> <li> Eligibility guidelines for accessing contributions in your HRA is outlined in the Summary Plan Description and can vary widely from employer to employer. Some employers may allow employees to begin submitting reimbursement requests as soon as contributions are made to their accounts. Others require employees to wait until a later date, such as separation or retirement age, before they can begin accessing HRA funds. </li> <li> HRA programs are not covered by IRS Section 125 \"Use It or Lose It\" rules that require employees to forfeit unused account balances remaining at the end of a Plan Year. Your Summary Plan Documents define how your plan deals with unused funds. </li></ul>")
                hraAnswers.add("Your employer determines which expenses are eligible under your HRA plan. Your Summary Plan Document will define the specific type of expenses that are eligible for reimbursement from your HRA. Generally, expenses related to medical care, such as the diagnosis, treatment and prevention of illness, qualify for reimbursement. However, any expenses incurred prior to the time that an employee becomes eligible under the plan will not be reimbursed.")
                hraAnswers.add("No. If you have been reimbursed for a medical expense through an HRA, you cannot deduct the same expense from your annual income taxes.")
                // Last answer, paired with the question about death and the transfer of remaining
                // funds.
                hraAnswers.add("The ability to transfer the assets that have accumulated in your HRA is defined in your Summary Plan Description and varies from employer to employer. Because HRA programs are medical plans, they are covered under COBRA.")

                return hraAnswers
            }

        /**
         * Declared after its answer getter; where a loader is declared does not matter, only the
         * order of the add calls inside each loader, which fixes the pairing.
         */
        fun loadHraQuestions(): ArrayList<String> {
            hraQuestions.clear()
            // First question, answered by the first list fragment in loadHraAnswers.
            hraQuestions.add("What is a Health Reimbursement Account? How does an HRA differ from a Health Savings Account or Flexible Savings Account?")
            hraQuestions.add("Who can enroll in an HRA? Can I enroll any time?")
            hraQuestions.add("Who funds an HRA? How are contributions determined and made?")
            hraQuestions.add("Can I add my own contributions to my HRA?")
            hraQuestions.add("Can I take my HRA contributions with me if I leave my employer?")
            hraQuestions.add("Do HRA contributions earn interest? Are they invested and, if so, who makes investment decisions?")
            hraQuestions.add("When can I begin to access the funds in my HRA? Do I need to use all of the funds in my HRA by year-end?")
            hraQuestions.add("What types of expenses are eligible for reimbursement from an HRA?")
            hraQuestions.add("Can I deduct an eligible expense on my taxes if it has been reimbursed from my Health Reimbursement Account?")
            // Tenth and last question; its answer is the last entry added in loadHraAnswers.
            hraQuestions.add("What happens if I die before the funds in my Health Reimbursement Account are used? Can I designate that the funds should be transferred to someone else?")

            return hraQuestions
        }

        /**
         * Eleven answers for HSA products, paired in order with loadHsaQuestions. Several contain
         * anchor tags with absolute links, one carries its own style block and a table, so they
         * rely on a display that renders links and tables.
         */
        fun loadHsaAnswers(): ArrayList<String> {
            hsaAnswers.clear()
            // Paired with the question on how to contribute; it opens a paragraph and a bulleted
            // list, and the form link is written into the string.
            hsaAnswers.add("<p>There are several ways to contribute to your HSA: <ul> <li>Payroll deductions: If your employer offers this option, you can have a set amount deposited (pre-tax) to your HSA from every paycheck.</li> <li>Online deposits: You can make a onetime or recurring contribution to your HSA from a checking or savings account.</li> <li>Mail: Send in a deposit along with a <a href=\"https://www.bank.example/resources/Contribution-Deposit-Form.pdf\">Contribution/Deposit Form</a>. </ul>")
            // Carries its own style element and a table of yearly limits; the figures are fixed
            // text, so changes to the limits need an edit to this string.
            hsaAnswers.add("You can contribute as often or as much as you wish, as long as the total contribution does not exceed the limits specified by the Internal Revenue Service. <p></p><style> th, td { padding: 6px; text-align: left; } tr:first-child th { font-weight: bold; } </style><table><thead> <tr> <th>Tax Year</th> <th>Individual Coverage</th> <th>Family Coverage</th> </tr></thead><tbody> <tr> <td>2022</td> <td>$3,650</td> <td>$7,300</td> </tr> <tr> <td>2023</td> <td>$3,850</td> <td>$7,750</td> </tr></tbody></table><p></p>Those 55 and older are eligible for an additional $1,000 catch up contribution each year they meet the requirements. Please consult with a licensed tax advisor for any questions about your contribution maximum.")
            // Ends with a bold disclaimer inside the string, so the disclaimer appears wherever
            // this answer is shown.
            hsaAnswers.add("Yes, you can choose to invest a portion your HSA funds once you've reached a designated balance, known as the investment threshold. You can refer to your Investment Dashboard while logged into your account to determine your investment threshold. You can also refer to the Fee Schedule that was included with your Welcome Kit for the investment threshold specific to your account. <p></p><b>Investments are not FDIC-insured, are not guaranteed by Example Bank and may lose value.</b>")
            hsaAnswers.add("Each account holder is responsible for maintaining all records associated with their HSA for tax purposes. Save all receipts and records when using your HSA including ATM withdrawals, reimbursements, payments in person etc. <p></p>Consider using the Receipt Vault post login to keep a digital paper trail of your HSA spending by capturing and uploading images; add details by creating records and organize them into folders.")
            hsaAnswers.add("You have access to online monthly statements at bank.example to track account balance and activity. If you prefer to have statements mailed to your home you can update your delivery preferences online. Log into your HSA and select \"Account Management\" for your HSA from the Accounts menu. On the HSA Details page, using the \"Communication Preferences\" you can update your settings to request mailed statements.")
            // The longest HSA answer; its note that tax forms are not in the mobile app is part of
            // the text the app itself displays.
            hsaAnswers.add("Please note: Tax forms are not available on the Example Bank Mobile Applications, but are available on the full website. To access tax forms, select 'Statements & Tax Docs' from the 'I want to ...' section. <p></p>There are two tax forms that Example Bank will issue for a health savings account (HSA) when appropriate: <ul> <li>1099-SA - are only generated for tax years with distributions. This form provides you with the total distributions that were made from your HSA. You will receive a separate 1099-SA for each type of distribution you had in that tax year. The five types of distributions are normal, excess contribution removal, death, disability and prohibited transaction. The 1099-SA is generated at the end of January for the prior tax year.</li> <li>5498-SA - reports contributions and rollovers made to the HSA; it is for information purposes only. The 5498-SA is generated at the end of January for the prior tax year and if you contribute in the current year for the prior tax year you will receive another 5498-SA form in May or June.</li></ul><p></p>Please note: You need to file <a href=\"https://www.irs.gov/pub/irs-pdf/f8889.pdf\">IRS form 8889</a> with your income taxes to report contributions and distributions from your health savings account. ")
            hsaAnswers.add("Yes you can continue to use your HSA funds tax-free to pay or be reimbursed for qualified medical expenses even if you switch jobs, retire or are no longer covered by an HDHP. However, you may no longer be eligible to add additional funds to your HSA.")
            hsaAnswers.add("All funds in your HSA, including funds contributed by your employer, are yours to keep. You can continue to use the funds tax-free for qualified medical expenses and you are not required to close your account. <p></p>If your employer was paying their monthly administrative fee, that fee will now be deducted directly from your account each month.")
            hsaAnswers.add("No. While you may no longer be eligible to make contributions once you are enrolled in Medicare, you can continue to use your HSA tax-free for qualified medical expenses. You are not required to withdraw the funds or close your HSA once you qualify for Medicare.")
            hsaAnswers.add("Funds used for non-qualified medical expenses are subject to income tax and an additional 20% penalty. Please consult with your tax advisor for questions about your specific tax implications.")
            // Last HSA answer, paired with the question on returning funds withdrawn by mistake;
            // it also holds a form link.
            hsaAnswers.add("If you've used funds for non-qualified expenses, you can return the funds to your HSA. Complete and mail or fax a <a href=\"https://www.bank.example/forms/HSA_MSA_Withdrawal_Correction_Form.pdf\">Withdrawal Correction Form</a>, on or before April 18 following the year in which you mistakenly withdrew funds to avoid taxation and penalty.")

            return hsaAnswers
        }

        /**
         * Eleven questions, matched index by index with loadHsaAnswers.
         */
        fun loadHsaQuestions(): ArrayList<String> {
            hsaQuestions.clear()
            hsaQuestions.add("How do I make contributions to my HSA?")
            hsaQuestions.add("How often can I contribute? Is there a limit as to how much I deposit with each contribution?")
            hsaQuestions.add("Can I invest my HSA funds?")
            hsaQuestions.add("What information or documentation do I need to keep when I use my HSA?")
            hsaQuestions.add("What statements are available for my HSA?")
            hsaQuestions.add("What HSA tax forms does Example Bank issue?")
            hsaQuestions.add("Can I still use my HSA funds if l'm no longer covered by a high-deductible health plan (HDHP)?")
            hsaQuestions.add("What happens to my HSA if I leave my employer?")
            hsaQuestions.add("Am I required to close my HSA once I am enrolled in Medicare?")
            hsaQuestions.add("How much tax will I pay if I use my HSA funds for non-qualified expenses?")
            hsaQuestions.add("Can I return funds to my HSA if I withdraw them by mistake?")

            return hsaQuestions
        }

        /**
         * Twenty-three answers for MSA products, matching the twenty-three questions in
         * loadMsaQuestions; unlike the HRA sets these are mostly plain text with few tags.
         */
        val loadMsaAnswers: ArrayList<String>
            get() {
                msaAnswers.clear()
                msaAnswers.add("Most people with Part A and Part B can join a Medicare Advantage MSA insurance plan.")
                msaAnswers.add("You must be enrolled in a qualifying Medicare Advantage Plan to open a Medicare Advantage medical savings account (MSA).")
                // Separates its list items with newline characters and runs of spaces rather than
                // HTML list tags, so the items sit on separate lines only where the display keeps
                // newlines.
                msaAnswers.add("Generally, you cannot join if you: \n" + " Are enrolled in Medicaid \n" + "                  Currently receive hospice care \n" + "                  Have end-stage renal disease (ESRD), except in limited circumstances \n" + "                  Live outside of the U.S. more than 183 days per year \n" + "                  Have TRICARE or Department of Veterans Affairs benefits \n" + "                  Have health coverage that would cover the Medicare Advantage MSA Plan deductible, including benefits from an employer or union retiree plan \n" + "                  Are a retired employee of the federal government and are in the Federal Employee Health Benefits Program (FEHBP) \n")
                msaAnswers.add("No. You will not be eligible to open a health savings account (HSA) or contribute to it if you are enrolled in Medicare. If you have an existing HSA you can no longer contribute but can use the funds in your HSA.")
                // Its second sentence is joined with a newline and indentation that are kept in
                // the string.
                msaAnswers.add("Your MSA money isn’t taxable as long as it’s used for your qualified medical expenses. Unlike other tax-advantaged accounts (such as HSAs), money in an MSA can only be used for the qualified medical expenses of the account holder, and not for any other person (such as a spouse).\n" + "                  Interest earned on MSA money isn’t taxable if it’s used for your qualified medical expenses.\n")
                msaAnswers.add("No, you’re not allowed to contribute directly to your MSA.\n" + "                  All funding comes directly from the insurance plan (which receives money from Medicare).\n")
                msaAnswers.add("Your plan (which receives money from Medicare) will deposit a pre-determined amount. \n" + "                  All funding for the year comes in a lump sum at the beginning of the plan year (or shortly after establishment if you enroll mid-year).\n")
                msaAnswers.add("If you should dis-enroll mid-year or pass away during the year, then a pro-rated amount of the current year contributions must be returned to the Centers for Medicare and Medicaid Services (CMS).\n" + "                  If your account is no longer tied to a qualifying MSA insurance plan, then you’re no longer eligible for contributions until you enroll in another qualified Medicare Advantage insurance plan.\n")
                msaAnswers.add("No. You can only use your MSA funds for your individual qualified medical expenses. You cannot use the funds to pay for medical expenses of anyone else, including a spouse.")
                msaAnswers.add("Your unused funds roll over year-to-year and are yours to keep for future expenses.")
                msaAnswers.add("Yes, you could choose to invest a portion of your MSA funds in the Example Bank standard mutual fund lineup. You will need to have a minimum of $2,000 in your account in order to be eligible to invest based on your individual circumstances and goals.")
                msaAnswers.add("Fees are the same as Example Bank normal HSA account fees, including MMF, ATM Fees, Monthly Investment Fee, and Outbound Transfer Fees. \n" + "                  Monthly Maintenance Fees (MMFs) may be covered by the account holder or paid by the plan. Ask your plan provider for more information about your particular plan.\n" + "                  If you dis-enroll from Medicare and your account becomes unaffiliated, you will be responsible for covering the MMF. \n")
                msaAnswers.add("Once your account is opened, you’ll receive a welcome kit in the mail.")
                msaAnswers.add("All of your statements are available to you electronically on bank.example. \n" + "                  You can elect to receive paper statements by mail if you change your delivery preferences on bank.example.\n")
                // One of the few MSA answers with markup; it answers the question on how to access
                // the account.
                msaAnswers.add("At <b>bank.example</b>")
                // The three identical answers here pair with the three consecutive questions about
                // the mobile app, voice assistants and the website assistant; removing one of them
                // would shift every answer after it.
                msaAnswers.add("No, not at this time.")
                msaAnswers.add("No, not at this time.")
                msaAnswers.add("No, not at this time.")
                // Paired with the question on where to find official information; the two sources
                // sit on separate lines divided by a newline, with no list tags.
                msaAnswers.add(" IRS Publication 969 outlines eligibility and structure for MSAs. \n" + "                  IRS Publication 502 includes authorized qualified medical expenses. \n")
                msaAnswers.add("You’ll need to provide receipts to substantiate expenses in the event of an IRS audit. \n" + "                  For that reason, you should always keep receipts for your account withdrawals.\n")
                msaAnswers.add("You can download your tax documents on bank.example once they become available. \n" + "                                    You can elect to receive paper tax documents by mail if you change your delivery preferences on bank.example.\n")
                msaAnswers.add("Your MSA (except for return of pro rata portion of current year contributions) will become the property of your designated beneficiary. If that beneficiary is your legal spouse, it can be rolled over tax-free into an HSA. If the designated beneficiary is not your spouse, it ceases to be an MSA and becomes taxable.")
                // Last MSA answer, paired with the final question about having more questions.
                msaAnswers.add("You can contact Example Bank call centers for questions related to your MSA by calling 1-800-555-0100.")

                return msaAnswers
            }

        /**
         * Twenty-three questions; the sixteenth to eighteenth are the ones answered by the three
         * identical answers in loadMsaAnswers.
         */
        fun loadMsaQuestions(): ArrayList<String> {
            msaQuestions.clear()
            msaQuestions.add("Who can have MSA insurance plan coverage?")
            msaQuestions.add("Am I eligible for an MSA?")
            msaQuestions.add("What disqualifies me from getting an MSA? ")
            msaQuestions.add("If I have an MSA, am I eligible for an HSA?")
            msaQuestions.add("How do I enroll in an MSA with Example Bank?")
            msaQuestions.add("Can I make contributions to my MSA?")
            msaQuestions.add("Where do my MSA funds come from?")
            msaQuestions.add("What if I dis-enroll mid-year?")
            msaQuestions.add("Can anyone else use my MSA funds?")
            msaQuestions.add("What happens to my funds at the end of the year?")
            msaQuestions.add("Can I invest my MSA funds?")
            msaQuestions.add("What types of fees does my MSA have?")
            msaQuestions.add("When will I get my welcome kit?")
            msaQuestions.add("Where do I find statements for my MSA?")
            msaQuestions.add("How do I access my MSA?")
            msaQuestions.add("Can I use the Example Bank app for my MSA?")
            msaQuestions.add("Can I use Alexa or Google Home to get answers to question about my MSA?")
            msaQuestions.add("Can I use the virtual assistant Joy on bank.example for my MSA questions?")
            msaQuestions.add("Where can I find the official IRS information about MSAs?")
            msaQuestions.add("What if I’m audited by the IRS?")
            // Paired with the tax documents answer, the twenty-first entry in both lists.
            msaQuestions.add("Where do I find tax documents for my MSA?'")
            msaQuestions.add("What happens to my MSA if I pass away?")
            msaQuestions.add("What if I have more questions?")

            return msaQuestions
        }

        /**
         * Five answers for the RMSA product type, paired in order with the five questions of
         * loadRmsaQuestions; each is a paragraph fragment with the card-text class.
         */
        val loadRmsaAnswers: ArrayList<String>
            get() {
                rmsaAnswers.clear()
                rmsaAnswers.add(" <p class='card-text'>\n" + "    Retirees typically complete a claim form and submit it along with supporting documentation detailing the service provided, the date of service, and proof of payment. Assuming that a claim was accompanied by adequate documentation, it will be processed within 10 days and a reimbursement will be made to the retiree by check or directly deposited into your personal bank account.\n" + "  </p>")
                rmsaAnswers.add(" <p class='card-text'>\n" + "    No, only employer contributions are allowed.\n" + "  </p>")
                rmsaAnswers.add(" <p class='card-text'>\n" + "    Every employer determines the rules that govern how the RRA they sponsor works with health insurance plans. Typically, employers structure an RRA to allow retirees to receive reimbursement for the insurance premiums they incur.\n" + "  </p>")
                rmsaAnswers.add("<p class='card-text'>\n" + "    Rules for accessing your account are set by the employer and outlined in the SPD. In most cases, you may begin qualifying for reimbursements from your account when you retire.\n" + "  </p>")
                rmsaAnswers.add(" <p class='card-text'>\n" + "    When a retiree dies, your plan may allow the remaining balance in his or her RRA be transferred to a spouse or eligible dependent. However, these funds are still restricted to reimbursement of qualified expenses incurred by the spouse or dependent.  See your SPD for a description of death benefits under your specific plan.\n" + "  </p>")

                return rmsaAnswers
            }

        /**
         * Unlike most question loaders this one is a property getter, so buildFaqsByProduct reads
         * it without parentheses; two of its questions keep a leading space inside the string.
         */
        val loadRmsaQuestions: ArrayList<String>
            get() {
                rmsaQuestions.clear()
                rmsaQuestions.add("How do I submit expenses and get reimbursed for my expenses?")
                rmsaQuestions.add("Can I set aside personal contributions in my RRA to help pay for my health care expenses in retirement?")
                rmsaQuestions.add(" How does an RRA work with insurance plans?")
                rmsaQuestions.add(" When can I begin to access my RRA?")
                rmsaQuestions.add("What happens to any remaining RRA balance if I die before the account is depleted? Can these unused funds be transferred to someone else?")

                return rmsaQuestions
            }

        /**
         * A single answer for the WCT product type, paired with the single question in
         * loadWctQuestions.
         */
        val loadWctAnswers: ArrayList<String>
            get() {
                wctAnswers.clear()
                wctAnswers.add("  <p class='card-text'>Unlike most other types of employment benefits you don't have to enroll in the plan or make decisions that will last for months. You can take advantage of your transportation services plan at any time during the year. If you use public transit during your daily commute to/from work or pay for parking while at work, you can order transit and parking payment options as needed throughout the year. If you are a regular commuter, you can order Commuter Checks for transit or parking or reload dollars onto a debit or provider specific 'smart' card each month. Or, you can arrange a recurring transit purchase or direct payment of your parking contract. You control when and how you use this benefit. It's as simple as logging into your account to place your order.</p>\n")

                return wctAnswers
            }

        /**
         * Getter form like its answer loader, holding the one question that goes with the one
         * answer.
         */
        val loadWctQuestions: ArrayList<String>
            get() {
                wctQuestions.clear()
                wctQuestions.add("When and how do I enroll in my transportation services plan?")

                return wctQuestions
            }

        /**
         * Each of the three answers is wrapped in its own div with card classes, unlike the other
         * sets, which use bare paragraphs or plain text.
         */
        val loadDcFsaAnswers: ArrayList<String>
            get() {
                dcFsaAnswers.clear()
                dcFsaAnswers.add("<div class='card card-body mb-3'> <p class='card-text'>Federal regulations state that the amount you designate as your annual contribution is considered an \"Irrevocable Election\" that cannot be changed except under specific circumstances called \"Change in Status\" events. Common status changes include, but are not limited to:</p>\n" + "  <ul>\n" + "    <li>Marriage.</li>\n" + "    <li>Divorce or legal separation.</li>\n" + "    <li>Birth of a child.</li>\n" + "    <li>Adoption of a child.</li>\n" + "    <li>Addition of a dependent.</li>\n" + "    <li>Death of a spouse or child.</li>\n" + "    <li>Change in a dependent's status.</li>\n" + "    <li>Significant change in your day care cost or coverage.</li>\n" + "  </ul>\n" + "  <p class='card-text'>If you think you have experienced a qualified change in status, contact your employer for more information.</p> </div>\n")
                // Paired with the question on who counts as a dependent; the list items and the
                // closing paragraph share one div.
                dcFsaAnswers.add("<div class='card card-body mb-3'>  <ul>\n" + "    <li>A child under age 13 who qualifies as a dependent for income tax purposes;</li>\n" + "    <li>An individual who is unable to care for him or herself and who qualifies as a dependent for income tax purposes;</li>\n" + "    <li>A spouse or other adult dependent who is physically or mentally unable to care for him or herself.</li>\n" + "  </ul>\n" + "  <p class='card-text'>Any qualifying dependent, for the purposes of the dependent care FSA, must qualify as a dependent under the rules outlined in IRS Section 152.</p></div>\n")
                dcFsaAnswers.add("<div class='card card-body mb-3'><p class='card-text'>Unlike health care flexible spending accounts, you cannot be reimbursed for a dependent care expense until the amount requested for reimbursement has been credited to your dependent care FSA.</p></div>\n")

                return dcFsaAnswers
            }

        /**
         * Function form, paired with the loadDcFsaAnswers getter; both hold three entries in
         * matching order.
         */
        fun loadDcFsaQuestions(): ArrayList<String> {
            dcFsaQuestions.clear()
            dcFsaQuestions.add("Can I change my DC FSA contributions during the year? What happens if my dependent situation changes?")
            dcFsaQuestions.add("Who qualifies as a \"dependent\" under a Dependent Care Flexible Spending Account?")
            dcFsaQuestions.add("When can I begin to access funds in my DC FSA?")

            return dcFsaQuestions
        }

        /**
         * Three plain text answers with no markup, used for both the FSA and FSA_LP product types.
         */
        fun loadHealthFsaAnswers(): ArrayList<String> {
            healthFsaAnswers.clear()
            healthFsaAnswers.add("The full annual election in the health care FSA is available for reimbursement on the first day of the Plan Year whether or not the dollars have actually been contributed.")
            healthFsaAnswers.add("Maybe. Some health care FSA plans have a \"use-it-or-lose-it\" rule which means all expenses must be incurred by the last day of the plan year in order to receive reimbursement. Some health care FSA plans have a grace period which allows the participant additional time after the plan year ends to incur expenses which may be reimburseable from the prior plan year expense. Other plans may allow up to $500 to carry forward to the next plan year if there is a remaining balance at the end of the plan year. Refer to your Summary Plan Description (SPD) to get details on how your plan works.")
            healthFsaAnswers.add("Limited purpose health care FSAs are plans only eligible for reimbursing qualified dental and vision expenses which make them compatible with HSAs. If you are making contributions to a HSA you typically may not be enrolled in another health plan other than a few exceptions for plans with limited coverage. If you are actively enrolled in a high deductible health plan and making contributions to a HSA, you may enroll in a limited purpose FSA to pay for out of pocket dental and vision expenses. Someone may want to do this in order to save their HSA funds for future medical expenses.")

            return healthFsaAnswers
        }

        /**
         * Three questions, in the same order as the answers from loadHealthFsaAnswers.
         */
        fun loadHealthFsaQuestions(): ArrayList<String> {
            healthFsaQuestions.clear()
            healthFsaQuestions.add("When can I begin to access the funds in my Health Care FSA?")
            healthFsaQuestions.add("Do I need to use all of the funds in the account by year-end?")
            healthFsaQuestions.add("What is a Limited Purpose Health Care FSA and how is it different from a Health Care FSA?")

            return healthFsaQuestions
        }

        /**
         * Four paragraph-fragment answers for the HIA product type, paired with loadHiaQuestions.
         */
        fun loadHiaAnswers(): ArrayList<String> {
            hiaAnswers.clear()
            hiaAnswers.add("<p class='card-text'>\n" + "    No, an HIA is funded with employer contributions. Your employer credits or contributes funds to your HIA according to the schedule outlined in the Summary Plan Description. Contributions are generally earned based on wellness activities you complete.\n" + "  </p>")
            hiaAnswers.add(" <p class='card-text'>\n" + "    Generally no, the portability of an HIA is determined by your plan design and the provisions are included in your Summary Plan Description. Unspent funds typically remain with your employer.\n" + "  </p>")
            hiaAnswers.add(" <p class='card-text'>\n" + "    As funds are posted to your account they are eligible for reimbursement. Your Summary Plan Description will define the process for completing and reporting wellness activities, how activities transfer to points or dollars and how frequently these earned dollars are posted to your HIA.\n" + "  </p>")
            hiaAnswers.add("  <p class='card-text'>\n" + "    Possibly. Your Summary Plan Description defines how your plan deals with unused funds at the end of each plan year and if your plan has a rollover feature.\n" + "  </p>")

            return hiaAnswers
        }

        /**
         * A single answer holding the whole plan description as one HTML block with nested lists
         * and a link, paired with the single question in loadFitnessQuestions; used for product
         * types whose name contains fitness_reimb_acct.
         */
        val loadFitnessAnswers: ArrayList<String>
            get() {
                fitnessAnswers.clear()
                fitnessAnswers.add("  <p>All team members can receive up to $300 <u>per family</u> in reimbursement in a calendar year. (including U.S. Employees, Hawaii and Puerto Rico)</p>\n" + "\n" + "  <p>Eligible expenses include:</p>\n" + "  <ul>\n" + "    <li>Full-service health/fitness centers with cardio and strength-training equipment</li>\n" + "    <li>Personal training</li>\n" + "    <li>Martial arts/karate/kickboxing/Boxing classes</li>\n" + "    <li>Fitness classes such as spinning, pilates and yoga</li>\n" + "    <li>Fitness activities such as dance, swim, tennis, gymnastics, skating, volleyball, basketball, soccer, lacrosse, football, baseball</li>\n" + "    <li>Video workout programs such as Beach Body, Peleton training video subscription, or online training</li>\n" + "    <li>\n" + "      Fitness Trackers including all model levels:\n" + "      <ul>\n" + "        <li>Adidas</li>\n" + "        <li>Daily Mile</li>\n" + "        <li>Fitbit</li>\n" + "        <li>Garmin</li>\n" + "        <li>iHealth</li>\n" + "        <li>Jawbone</li>\n" + "        <li>Microsoft</li>\n" + "        <li>Misfit</li>\n" + "        <li>Moves</li>\n" + "        <li>Oura Ring</li>\n" + "        <li>Polar</li>\n" + "        <li>Runkeeper</li>\n" + "        <li>Strava</li>\n" + "        <li>Suunto</li>\n" + "        <li>TomTom</li>\n" + "        <li>UnderArmour</li>\n" + "      </ul>\n" + "    </li>\n" + "    <li>\n" + "      Core training equipment:\n" + "      <ul>\n" + "        <li>Stationary Bicycles</li>\n" + "        <li>Treadmills</li>\n" + "        <li>Rowing Equipment</li>\n" + "        <li>Weight lifting equipment</li>\n" + "        <li>Stairmasters</li>\n" + "        <li>Cross trainers</li>\n" + "        <li>Bowflex</li>\n" + "      </ul>\n" + "    </li>\n" + "    <li>Weight watchers membership dues</li>\n" + "    <li>Hospital based weight loss program</li>\n" + "    <li>Rebounder mini-trampoline</li>\n" + "  </ul>\n" + "  <p>Ineligible</p>\n" + "  <ul>\n" + "    <li>Golfing/lessons</li>\n" + "    <li>Ski lift tickets</li>\n" + "    <li>Horseback riding Boxing</li>\n" + "    <li>Winter and Summer camps for purpose of daycare and therefore should be applied to the dependent care account 2019 Fitness Reimbursement Account Criteria</li>\n" + "    <li>Apple products ie Apple Watch</li>\n" + "    <li>Fitness apparel</li>\n" + "    <li>Race entry fees</li>\n" + "    <li>Dietary supplements or weight loss drinks/shakes</li>\n" + "    <li>Cardio equipment replacement parts – wheels, breaks etc</li>\n" + "  </ul>\n" + "  <p><strong>For further clarification on eligible expenses, please see your benefits description on <a href=\"http://www.wellness.example \" target=\"_blank\">Wellness.example</a></strong>\n" + "  <p>Note: This is considered a taxable benefit.</p>")

                return fitnessAnswers
            }

        /**
         * Its only question is a heading-like "Plan Details", so the fitness set shows as one
         * entry.
         */
        val loadFitnessQuestions: ArrayList<String>
            get() {
                fitnessQuestions.clear()
                fitnessQuestions.add("Plan Details")

                return fitnessQuestions
            }

        /**
         * Four questions, in the same order as the four answers in loadHiaAnswers.
         */
        fun loadHiaQuestions(): ArrayList<String> {
            hiaQuestions.clear()
            hiaQuestions.add("Can I add my own contributions to my HIA?")
            hiaQuestions.add("Can I take my HIA contributions with me if I leave my employer?")
            hiaQuestions.add("When can I begin to access the funds in my HIA?")
            hiaQuestions.add("Do I need to use all of the funds in my HIA by year-end?")

            return hiaQuestions
        }

        /**
         * A single HTML block describing the whole program, paired with the one "Plan Details"
         * question; chosen when the product type contains financial_planning.
         */
        val loadFinancialPlanningAnswers: ArrayList<String>
            get() {
                financialPlanningAnswers.clear()
                financialPlanningAnswers.add(" <p>Acme’s Financial Planning Program is designed to provide eligible team members with additional support as they make important financial decisions. In general, U.S.-based distinguished engineers, fellows, directors (who manage people) and executives, who are paid by U.S.-payroll, are eligible to participate in the <span class='font-italic'>Acme Financial Planning Program.</span></p>\n" + "\n" + "  <p>This program provides an annual allowance to pay for eligible financial planning services, including:</p>\n" + "\n" + "  <ul>\n" + "    <li>General financial planning</li>\n" + "    <li>Investment planning</li>\n" + "    <li>Equity planning</li>\n" + "    <li>Retirement planning</li>\n" + "    <li>Tax planning and forecasting</li>\n" + "    <li>Tax preparation and filing of tax returns</li>\n" + "    <li>Estate planning - any related legal fees for testamentary documents, including trusts and wills</li>\n" + "  </ul>\n" + "\n" + "  <p><span class='font-italic'>Services not covered under the Acme Financial Planning Program include asset management, loads or other investment fees and legal services other than for estate planning.</span></p>\n" + "  <p>Your annual allowance varies by job title. You may find specifics on the <strong>MyHR intranet</strong> page. <span class='font-italic'>Note: that you are only entitled to 25% of this benefit if you become eligible during Q4 of the calendar year.</span></p>\n" + "  <p>Any unused annual allowance will be forfeited.</p>\n" + "  <p>This is considered a taxable benefit.</p>")

                return financialPlanningAnswers
            }

        /**
         * Holds the same "Plan Details" text as the fitness questions, but in its own separate
         * list.
         */
        val loadFinancialPlanningQuestions: ArrayList<String>
            get() {
                financialPlanningQuestions.clear()
                financialPlanningQuestions.add("Plan Details")

                return financialPlanningQuestions
            }

        /**
         * Chooses FAQ content by comparing derivedProduct.productType with ProductType constant
         * names and returns a new map with two new lists. The shared category lists are only read
         * through addAll, so the caller may change the returned lists without touching them.
         */
        fun buildFaqsByProduct(derivedProduct: DerivedProduct): HashMap<String, ArrayList<String>> {
            // The type is matched as text, and every comparison below ignores case, so "hsa" and
            // "HSA" select the same set.
            val productType = derivedProduct.productType
            // Fresh lists on every call; they receive copies of the loader lists' contents, never
            // the shared lists themselves.
            val questions = ArrayList<String>()
            val answers = ArrayList<String>()
            val hashMap = HashMap<String, ArrayList<String>>()

            // Branches are tested top to bottom and only the first true one runs; every exact-name
            // comparison comes before the substring checks in the else branch.
            when {
                // HSA is the only type that needs an exact match to reach the HSA set.
                productType.equals(ProductType.HSA.name, ignoreCase = true) -> {
                    questions.addAll(loadHsaQuestions())
                    answers.addAll(loadHsaAnswers())
                }
                // HRA and HRA_LP share one branch; which HRA set they get then depends on the
                // plan's display name rather than its type.
                productType.equals(ProductType.HRA.name, ignoreCase = true) || productType.equals(ProductType.HRA_LP.name, ignoreCase = true) -> {
                    // The display name is looked up through the application by the product id, not
                    // read from derivedProduct itself.
                    val hraName = DerivedProduct.getDisplayName(ZaldatixApplication.getProductById(derivedProduct.id))
                    // Spaces become underscores, so a name such as "HRA Perpetual Active" reads
                    // "HRA_Perpetual_Active" and can contain the underscored enum name. Other
                    // separators, such as hyphens, are left as they are and would stop the match.
                    val prodName = hraName.replace(" ", "_")
                    // HRA plans whose display name matches one of these types get their own FAQ set
                    if (prodName.contains(FaqProductType.hra_perpetual_active.toString(), ignoreCase = true)
                        || prodName.contains(FaqProductType.hra_2023_annual.toString(), ignoreCase = true)
                        || prodName.contains(FaqProductType.hra_perpetual_dormant.toString(), ignoreCase = true)
                        || prodName.contains(FaqProductType.hra_transition_credit.toString(), ignoreCase = true)) {
                        // A match on any one of the four names chooses the alternate five-entry
                        // set.
                        questions.addAll(loadHraActiveQuestions())
                        answers.addAll(loadHraActiveAnswers)
                    } else {
                        // A display name with none of the four names gives the general ten-entry
                        // HRA set.
                        questions.addAll(loadHraQuestions())
                        answers.addAll(loadHraAnswers)
                    }
                }
                // Regular and limited-purpose FSA types get the same three health FSA entries.
                productType.equals(ProductType.FSA.name, ignoreCase = true) || productType.equals(ProductType.FSA_LP.name, ignoreCase = true) -> {
                    questions.addAll(loadHealthFsaQuestions())
                    answers.addAll(loadHealthFsaAnswers())
                }
                // Only the exact FSA_DC name reaches the dependent care set; since the earlier FSA
                // branch compares whole names too, FSA_DC does not fall into it.
                productType.equals(ProductType.FSA_DC.name, ignoreCase = true) -> {
                    questions.addAll(loadDcFsaQuestions())
                    answers.addAll(loadDcFsaAnswers)
                }
                // The four HIA entries are chosen only by an exact match on the HIA name.
                productType.equals(ProductType.HIA.name, ignoreCase = true) -> {
                    questions.addAll(loadHiaQuestions())
                    answers.addAll(loadHiaAnswers())
                }
                // The exact comparison keeps RMSA from landing here even though its name contains
                // MSA; a substring check at this point would change that.
                productType.equals(ProductType.MSA.name, ignoreCase = true) -> {
                    questions.addAll(loadMsaQuestions())
                    answers.addAll(loadMsaAnswers)
                }
                // RMSA reads both of its loaders as getters, without parentheses.
                productType.equals(ProductType.RMSA.name, ignoreCase = true) -> {
                    questions.addAll(loadRmsaQuestions)
                    answers.addAll(loadRmsaAnswers)
                }
                // The WCT set adds a single pair.
                productType.equals(ProductType.WCT.name, ignoreCase = true) -> {
                    questions.addAll(loadWctQuestions)
                    answers.addAll(loadWctAnswers)
                }
                else -> {
                    // Only reached when no exact name matched; here a substring of the type is
                    // enough. Financial planning is tested first, so a type containing both names
                    // gets the financial planning set. A type matching neither adds nothing,
                    // leaving both lists empty.
                    when {
                        productType.contains(ProductType.financial_planning.name, ignoreCase = true) -> {
                            questions.addAll(loadFinancialPlanningQuestions)
                            answers.addAll(loadFinancialPlanningAnswers)
                        }
                        // Any type string containing fitness_reimb_acct, with any text around it,
                        // selects the single fitness entry.
                        productType.contains(ProductType.fitness_reimb_acct.name, ignoreCase = true) -> {
                            questions.addAll(loadFitnessQuestions)
                            answers.addAll(loadFitnessAnswers)
                        }
                    }
                }
            }

            // An empty question list means no branch added anything, since every loader a branch
            // calls adds at least one entry. Answers are cleared too, so both lists come only from
            // the fallback pair and stay aligned.
            if (questions.size == 0) {
                questions.clear()
                answers.clear()
                // Copies the fallback contents rather than the lists themselves, so the caller's
                // lists are separate from the shared ones.
                questions.addAll(fallbackQuestions)
                answers.addAll(fallbackAnswers)
            }

            // Both keys are set on every call, so readers get a list under each key even when that
            // list is empty.
            hashMap[questionsKey] = questions
            hashMap[answersKey] = answers

            return hashMap
        }
    }
}

/* Shared by every page: loading indicator, notifications and small DOM/JSON helpers. */
function box(id) {
    var e = document.getElementById(id);
    if (!e) {
        e = document.createElement('div');
        e.id = id;
        document.body.insertBefore(e, document.body.firstChild);
    }
    return e;
}

function setLoading(n) {
    var e = box('loading');
    e.textContent = 'Loading...';
    e.style.display = (n && n !== '0') ? 'block' : 'none';
}

function showMsg(e, level, msg) {
    level = Number(level);
    e.textContent = msg == null ? '' : String(msg);
    e.className = 'msg ' + (level === 0 ? 'info' : level === 2 ? 'error' : 'warn');
    e.style.display = e.textContent ? 'block' : 'none';
}

function getNotification(level, msg) {
    setLoading(0);
    showMsg(box('notif'), level, msg);
}

function getInlineNotification(level, msg, id) {
    setLoading(0);
    var e = document.getElementById(id);
    showMsg(e || box('notif'), level, msg);
}

/* Java sends JSON text; "" (or bad text) gives null. */
function parseJson(s) {
    if (typeof s !== 'string') return s;
    if (s === '') return null;
    try { return JSON.parse(s); } catch (e) {
        try { return JSON.parse(s.replace(/[\u0000-\u001f]/g, ' ')); } catch (e2) { return null; }
    }
}

/* A child list may come as "" instead of an array. */
function list(x) { return Array.isArray(x) ? x : []; }

function el(tag, text, cls, parent) {
    var e = document.createElement(tag);
    if (text != null) e.textContent = String(text);
    if (cls) e.className = cls;
    if (parent) parent.appendChild(e);
    return e;
}

function clear(id) {
    var e = document.getElementById(id);
    while (e.firstChild) e.removeChild(e.firstChild);
    return e;
}

/* A label/value line. */
function field(parent, label, value) {
    var p = el('div', null, 'field', parent);
    el('b', label + ': ', null, p);
    el('span', value == null ? '' : value, null, p);
    return p;
}

function hasJS() { return typeof JSIAndroid !== 'undefined'; }

/* Show "Loading..." and, once loaded, ask Java for the data through method name m. */
function start(m) {
    setLoading(1);
    window.addEventListener('load', function () {
        if (hasJS() && m) JSIAndroid[m]();
    });
}

function str(x) { return x == null ? '' : String(x); }

/* Call JSIAndroid.m(arg) when the bridge exists. */
function call(m, arg) { if (hasJS()) JSIAndroid[m](arg); }

/* Wires the save button (#simpan) to send the note field (#catatan) as {"catatan": ...} through
   method m; returns the page's setBtnSukses, which marks it saved. */
function noteSaver(m) {
    var b = document.getElementById('simpan');
    b.onclick = function () {
        setLoading(1);
        call(m, JSON.stringify({catatan: document.getElementById('catatan').value}));
    };
    return function () {
        b.disabled = true;
        b.textContent = 'Tersimpan';
    };
}
